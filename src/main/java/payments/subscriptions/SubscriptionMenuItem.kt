package payments.subscriptions

/**
 * One row of a subscription's details menu, the variable of the info-row bindings
 * (`app.ui.binding4.InfoRowBinding`/`InfoRowDetailBinding`): [title] in the title view, [subtitle]
 * as the icon URL, [categoryAlias] in the value view, [value] in the caption view and [visibility]
 * (a `View` visibility) applied to the subtitle view.
 */
data class SubscriptionMenuItem(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val value: String?,
    @JvmField val categoryAlias: String?,
    @JvmField val visibility: Int,
)
