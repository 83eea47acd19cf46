package app.milenia

import android.os.Parcelable
import app.bundle.AppHelpers
import receipt.model.CellData
import receipt.model.ReceiptStatusUiModel
import statusui.UiHelpers

/**
 * Full-width coloured box. Variant 0 draws content as a ReceiptStatusUiModel and any other variant
 * as CellData; a mismatched type throws ClassCastException.
 */
class ColoredContentItem(
    val color: Long,
    val content: Parcelable,
    val variant: Int
) : (p0.c_2, F0.l_2, Int) -> Unit {

    override fun invoke(scope: p0.c_2, composer: F0.l_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as F0.p_2).y()) {
            composer.M()
        } else {
            val modifier = androidx.compose.foundation.layout.c_2.c(R0.l_2.b, 1.0f)
            val shape = Y0.L_2.a_4
            val rowModifier = androidx.compose.foundation.a_2.b(modifier, color, shape)

            // Box layout node: measure policy, composition locals and modifier
            val measurePolicy = o0.p_2.e(R0.b_2.c, false)
            val composerImpl = composer as F0.p_2
            val compoundKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializedModifier = R0.a_2.d(composer, rowModifier)
            val nodeFactory = q1.j_2.b
            composerImpl.V()
            // The node is created only while inserting; otherwise the existing node is reused.
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.e0()
            }
            F0.d_2.U(composer, measurePolicy, q1.j_2.f)
            F0.d_2.U(composer, localMap, q1.j_2.e)
            val setCompoundKeyHash = q1.j_2.g
            // Updates the stored key hash on insertion or when it differs from the current one.
            if (composerImpl.O || composerImpl.H() != compoundKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(
                    compoundKeyHash,
                    composerImpl,
                    compoundKeyHash,
                    setCompoundKeyHash
                )
            }
            F0.d_2.U(composer, materializedModifier, q1.j_2.d)

            // The cast here must match the variant TableLazyListBuilder passed: 0 with
            // statusState, 1 with cellState.
            if (variant == 0) {
                UiHelpers.Status(null, content as ReceiptStatusUiModel, composer, 0)
            } else {
                AppHelpers.Cell(null, content as CellData, composer, 0)
            }
            // Ends the box node started above.
            composerImpl.p(true)
        }
    }
}
