package app.clicks

/**
 * A clickable element's accessibility label: app.navigation5.CallbackDispatcher kind 16 gives the element the
 * button role and [label] as its content description (empty when the label is null).
 */
class ClickListener2(
    @JvmField val label: String?,
)
