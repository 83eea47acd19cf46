package opayinfo

/**
 * One row of the OPay payment screen's info list (OpayInfoWidget, OpayInfoRowWidget): a [left]
 * label, a [right] value and an optional [labelExtra] under the label.
 */
data class InfoRow(
    val left: InfoRowText,
    val right: InfoRowText,
    val labelExtra: InfoRowText? = null,
)

/** A text part of an info row. */
data class InfoRowText(
    val text: String?,
)

/** What the info row layout shows (data binding variable 4 of OpayInfoRowBinding). */
data class InfoRowModel(
    val left: InfoRowText,
    val right: InfoRowText,
    val labelExtra: InfoRowText?,
)
