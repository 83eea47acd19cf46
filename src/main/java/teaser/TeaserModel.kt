package teaser

/**
 * A teaser card (AppUtilsCompose.teaserCard, teaserCardLayout, teaserCardRow): the [leading]
 * avatar, the [title] and [body] texts, and the [layout] the card is drawn in.
 */
data class TeaserModel(
    val leading: TeaserLeading,
    val title: String,
    val body: String?,
    val layout: TeaserLayout,
)
