package app.model13

/**
 * The kind of a toggle row ([ToggleModel.type]): a plain one, a bonus or a certificate, which the
 * accounts list colours apart (its whens cover these three); [value] is the toggle's "type" string.
 * Written to parcels by name.
 */
enum class ToggleKind(val value: String) {
    DEFAULT("default"),
    BONUS("bonus"),
    CERT("cert");

    companion object {
        /** The certificate mapper's name for the kind of a toggle whose type is missing or unknown. */
        @JvmField
        val NONE: ToggleKind = DEFAULT
    }
}
