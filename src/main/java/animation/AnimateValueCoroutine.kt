package animation

import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.navigation.m_2
import app.compose.state.ComposerUtils
import app.compose.state.FlowState
import app.input.FlowFactory
import app.lambda2.SwitchSupplier
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Never returns normally: each pass waits for one frame and stops only by cancellation or an
 * exception.
 */
internal fun animateValueCoroutine(
   scope: FlowState,
   spec: LoadingView,
): suspend (CoroutineScope) -> Nothing = { coroutineScope ->
   val scale = Ref.FloatRef()
   scale.element = 1.0f
   while (true) {
      // The callback gets the shared scale holder, and the zero check below reads it after the
      // frame.
      val frameCallback = m_2(scope, spec, scale, coroutineScope, 1)
      // a frame policy element in the context is not supported here
      if (coroutineContext[InfiniteAnimationPolicy.Key] != null) {
         throw ClassCastException()
      }
      ComposerUtils.frameClock(coroutineContext).awaitFrame(frameCallback)
      // once the scale drops to zero, wait for the observed flow before the next frame
      if (scale.element == 0.0f) {
         FlowFactory.awaitFirst(ComposerUtils.flowFrom(SwitchSupplier(coroutineScope, 20)), Receipt(2, null))
      }
   }
}
