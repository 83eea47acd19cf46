package runtime

import androidx.compose.runtime.Composer

/**
 * The Compose runtime's slot-table sentinel, under the name the hand-written compose lambdas compare
 * a remembered value with: a slot that holds [EMPTY] has nothing remembered yet, so the lambda builds
 * its value and stores it (app.textfield.IconButtonContent, app.payments2 helpers, app.compose2
 * ContentSlotLambda, app.ui2.CardContent).
 */
object ComposeSentinels {

    /** Compose's [Composer.Empty]: what [Composer.rememberedValue] returns for an unused slot. */
    @JvmField
    val EMPTY: Any = Composer.Empty
}
