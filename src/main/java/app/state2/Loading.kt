package app.state2

/**
 * Screen state shown while loading, holding placeholder shimmer entries.
 */
data class Loading(
    val skeletonData: List<ShimmerData>
) : ScreenState()
