package app.milenia

import headermodel.HeaderIcon
import headerui.ReceiptHeader

/**
 * Full-width box filled with the colour, padded on both axes, holding a header with icon kind 4.
 */
class PaddedColorItem(
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val color: Long
) : (p0.c_2, F0.l_2, Int) -> Unit {

    override fun invoke(scope: p0.c_2, composer: F0.l_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as F0.p_2).y()) {
            composer.M()
        } else {
            val modifier = androidx.compose.foundation.layout.c_2.c(R0.l_2.b, 1.0f)
            val shape = Y0.L_2.a_4
            val boxModifier = androidx.compose.foundation.layout.b_2.i(
                androidx.compose.foundation.a_2.b(modifier, color, shape),
                horizontalPadding,
                verticalPadding
            )

            // Box layout node: measure policy, composition locals and modifier
            val measurePolicy = o0.p_2.e(R0.b_2.c, false)
            val composerImpl = composer as F0.p_2
            val compoundKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializedModifier = R0.a_2.d(composer, boxModifier)
            val nodeFactory = q1.j_2.b
            composerImpl.V()
            // A fresh composition inserts a new layout node, while a recomposition reuses the
            // existing one.
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.e0()
            }
            F0.d_2.U(composer, measurePolicy, q1.j_2.f)
            F0.d_2.U(composer, localMap, q1.j_2.e)
            val setCompoundKeyHash = q1.j_2.g
            // The key hash is written on first insertion or when it has changed, so state stays
            // tied to the right position.
            if (composerImpl.O || composerImpl.H() != compoundKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(
                    compoundKeyHash,
                    composerImpl,
                    compoundKeyHash,
                    setCompoundKeyHash
                )
            }
            F0.d_2.U(composer, materializedModifier, q1.j_2.d)

            ReceiptHeader.Content(null, HeaderIcon(4), composer, 0, 1)
            // Closes the node opened above. It must pair with the start call, or the composition
            // is left unbalanced.
            composerImpl.p(true)
        }
    }
}
