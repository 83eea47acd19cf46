package app.milenia

/**
 * Full-width coloured strip whose height comes from the g2 dimension resource.
 */
class BackgroundItem(val color: Long) : (p0.c_2, F0.l_2, Int) -> Unit {

    override fun invoke(scope: p0.c_2, composer: F0.l_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as F0.p_2).y()) {
            composer.M()
        } else {
            val modifier = androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.c_2.d(R0.l_2.b, Xg.l_2.o(R.dimen.g2, composer, 0)),
                1.0f
            )
            val shape = Y0.L_2.a_4

            o0.d_2.b(composer, androidx.compose.foundation.a_2.b(modifier, color, shape))
        }
    }
}
