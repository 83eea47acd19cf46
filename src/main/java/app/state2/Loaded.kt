package app.state2

/**
 * Screen state once loading finishes, holding the blocks to render.
 */
data class Loaded(
    val regionGroups: List<BlockState>
) : ScreenState()
