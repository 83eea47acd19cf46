package app.zenrador

import kotlinx.coroutines.CoroutineScope as DependencyScope
import app.navigation3.RequestSigner
import app.webrtc.CallEventLogger

// Returns the source itself, a logger built on it, or its analytics target, depending on the variant.
class ValueProjector(val source: RequestSigner, val variant: Int) : (DependencyScope) -> Any? {
  /**
   * The scope argument is ignored; the result depends only on source and variant.
   */
  override fun invoke(p: DependencyScope): Any? {
    return when (variant) {
      0 -> source
      1 -> CallEventLogger(source)
      else -> source.analyticsTarget
    }
  }
}
