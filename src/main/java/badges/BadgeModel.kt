package badges

/**
 * A counter badge: the [count] it shows, in the badge's [size], [color] and [style] (the teaser
 * thumbnails' counters: AppUtilsCompose, app.cellselector.ComposeBlockLambda).
 */
data class BadgeModel(
    val count: Int,
    val size: BadgeSize,
    val color: BadgeColor,
    val style: BadgeStyle,
)
