package app.paging2

import android.content.Context
import common.GraphListener
import androidx.media3.common.Effect
import effects.FrameProcessorFactory
import effects.GraphSettings
import effects.PresentationEffect
import executors.DirectExecutor
import media.ColorSpec
import media.DebugViewHook
import videograph.DefaultVideoGraph
import androidx.media3.common.VideoGraph
import videograph.VideoGraphFactory

/**
 * The media3 video graph factory that R8 merged into DelegateHolder (a default video graph over
 * the frame processor factory in target, with the last presentation effect), split out as it stood
 * there. No project file builds DelegateHolder over a frame processor factory, so it stays listed.
 */
class PreviewingVideoGraphFactory(var target: Any?) : VideoGraphFactory {

  override fun create(
    context: Context,
    colorSpec: ColorSpec,
    debugViewHook: DebugViewHook,
    listener: GraphListener,
    settings: GraphSettings,
    effects: List<*>,
    initialTimestampOffsetUs: Long,
  ): VideoGraph {
    val executor = DirectExecutor.INSTANCE
    var presentation: PresentationEffect? = null
    // When several presentation effects are present, the last one is used.
    for (i in 0 until effects.size) {
      val effect = effects[i] as Effect
      if (effect is PresentationEffect) {
        presentation = effect
      }
    }
    return DefaultVideoGraph(
      context,
      target as FrameProcessorFactory,
      colorSpec,
      listener,
      debugViewHook,
      executor,
      settings,
      true,
      presentation,
      initialTimestampOffsetUs,
    )
  }
}
