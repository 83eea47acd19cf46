package app.model16

/**
 * The texts of the transfers' one-button screens (bump error, app update offer): a [title] and a
 * [subtitle], either of which may be missing. The update screen's binding (ActionButtonBindingImpl2)
 * reads both fields and falls back to its string resources for a missing one.
 */
class SummaryModel(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
)
