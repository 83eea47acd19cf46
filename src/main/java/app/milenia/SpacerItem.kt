package app.milenia

/**
 * Spacer of the given height. The variant only separates the top instance from the bottom one.
 */
class SpacerItem(
    val collapsed: Boolean,
    val height: Float,
    val variant: Int
) : (p0.c_2, F0.l_2, Int) -> Unit {

    // Both variants draw the same spacer; it is hidden while collapsed
    override fun invoke(scope: p0.c_2, composer: F0.l_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as F0.p_2).y()) {
            composer.M()
        } else if (!collapsed) {
            o0.d_2.b(composer, androidx.compose.foundation.layout.c_2.d(R0.l_2.b, height))
        }
    }
}
