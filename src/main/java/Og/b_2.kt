package Og

/**
 * The item ComposeBlockLambda branch 6 draws: the image at [c] (none while null) and the [d] status;
 * every status but DOWNLOADED shows an overlay with its controls, and LOADING a loader in it.
 */
class b_2(
    @JvmField val c: String?,
    @JvmField val d: a_2,
)
