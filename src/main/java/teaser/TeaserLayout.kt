package teaser

/**
 * How a [TeaserModel] is drawn (ComposeBlockLambda's branch 8 by ordinal): a column with a footer
 * (AppUtilsCompose.teaserCardLayout) or a single tappable row (teaserCardRow).
 */
enum class TeaserLayout {
    COLUMN,
    ROW,
}
