/*
 * Acts as a one-argument semantics block. When it is invoked with a SemanticsPropertyReceiver, it
 * stores the held Measurer as that receiver's designInfoProvider, so the node this block is
 * attached to exposes the measurer through its semantics.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package app.compose

import androidx.constraintlayout.compose.Measurer as t_2
import androidx.constraintlayout.compose.designInfoProvider
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as j_2
import kotlin.jvm.internal.Lambda

// Every variant runs the same action; the variant number only tells the merged lambdas apart.
class ApplyLambda(
    val state: t_2,
    val variant: Int,
) : Lambda<Unit>(1), Function1<j_2, Unit> {

    /**
     * Runs on each semantics pass with the receiver it is given. It returns nothing, so calling it
     * again only assigns the same state to the same property once more.
     */
    override fun invoke(scope: j_2) {
        when (variant) {
            0 -> scope.designInfoProvider = state
            1 -> scope.designInfoProvider = state
            2 -> scope.designInfoProvider = state
            3 -> scope.designInfoProvider = state
            4 -> scope.designInfoProvider = state
            5 -> scope.designInfoProvider = state
            6 -> scope.designInfoProvider = state
            7 -> scope.designInfoProvider = state
            8 -> scope.designInfoProvider = state
            9 -> scope.designInfoProvider = state
            10 -> scope.designInfoProvider = state
            else -> scope.designInfoProvider = state
        }
    }
}
