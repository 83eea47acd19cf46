package dg

/**
 * The teaser ComposeBlockLambda branch 12 draws: the image source [e], the title [c], the subtitle
 * [d] (none while null), the product image url [i] (no product tile while null) and the count [p]
 * its badge shows (none while null; drawn as an int).
 */
class a_2(
    @JvmField val e: Any?,
    @JvmField val c: String,
    @JvmField val d: String?,
    @JvmField val i: String?,
    @JvmField val p: Number?,
)
