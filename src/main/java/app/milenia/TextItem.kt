package app.milenia

import typography.TextStyles

/**
 * Shows the info text in a coloured box padded on the start, top and end, with no bottom padding.
 */
class TextItem(
    val infoText: String?,
    val color: Long,
    val padding: Float
) : (p0.c_2, F0.l_2, Int) -> Unit {

    override fun invoke(scope: p0.c_2, composer: F0.l_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as F0.p_2).y()) {
            composer.M()
        } else {
            // Null or blank text emits nothing at all, not even the coloured box.
            infoText.takeIf { !it.isNullOrBlank() }?.let { text ->
                val modifier = R0.l_2.b
                val shape = Y0.L_2.a_4
                val rowModifier = androidx.compose.foundation.a_2.b(modifier, color, shape)
                val boxModifier = androidx.compose.foundation.layout.b_2.k(rowModifier, padding, padding, padding, 0f)

                // Box layout node: measure policy, composition locals and modifier
                val measurePolicy = o0.p_2.e(R0.b_2.A, false)
                val composerImpl = composer as F0.p_2
                val compoundKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materializedModifier = R0.a_2.d(composer, boxModifier)
                val nodeFactory = q1.j_2.b
                composerImpl.V()
                // A new node is inserted only on first composition.
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                F0.d_2.U(composer, measurePolicy, q1.j_2.f)
                F0.d_2.U(composer, localMap, q1.j_2.e)
                val setCompoundKeyHash = q1.j_2.g
                // The key hash is refreshed when inserting or when it changed.
                if (composerImpl.O || composerImpl.H() != compoundKeyHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(
                        compoundKeyHash,
                        composerImpl,
                        compoundKeyHash,
                        setCompoundKeyHash
                    )
                }
                F0.d_2.U(composer, materializedModifier, q1.j_2.d)

                // Full width so the text alignment applies across the whole row.
                val textModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                val textStyle = TextStyles.infoTextStyle(composer)
                val textColor = Xg.l_2.n(R.color.design_system_turquoise_tonal_70, composer)
                val textAlign = J1.i_2(3)
                B0.P0_2.b(
                    text, textModifier, textColor, 0L, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0,
                    textStyle, composer, 48, 0, 65016
                )
                // Closes the box. This stays inside the let, so it pairs only with a node that was
                // actually opened.
                composerImpl.p(true)
            }
        }
    }
}
