package app.paging2

import analytics.AnalyticData
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.video.VideoSink
import androidx.recyclerview.widget.RecyclerView
import app.timeline.ScanState
import audio.AudioEventTask
import audio.AudioRenderer
import audiosink.AudioSinkListener
import barcodes.BarcodeSource
import callers.CallerActivity
import capabilities.RendererCapabilityFlags
import capture.CaptureSession
import capture.States
import cellactions.CellClickListener
import com.google.android.gms.common.internal.e_2
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb
import common.GraphListener
import common.ViewBindingHolder
import coroutines.CompletableValue
import coroutines.CoroutineHelpers
import androidx.media3.decoder.CryptoConfig
import destinations.Destinations
import dispatch.ListenerDispatcher
import drmevents.DrmEventDispatcher
import drmsession.DrmSessionSource
import androidx.media3.common.Effect
import effects.FrameProcessorFactory
import effects.GraphSettings
import effects.PresentationEffect
import executors.DirectExecutor
import futures.FutureCallback
import guard.GuardedBlock
import guard.OwnedCancellationException
import holders.NavigatorHolder
import imagecells.ImageCellHolder
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.mobile.core.SingleActivity
import app.sheet.ActivityTracker
import app.holder3.ItemViewHolder
import app.holder3.ItemAdapterFactory as ItemViewHolderFactory
import mapping.PositionMapper
import media.ColorSpec
import media.DebugViewHook
import media.MediaConstants
import media.MimeTypeChecks
import media.TrackFormat
import mediautil.MediaUtils
import mediautil.Platform
import menu.CascadingPopup
import menu.HoverRunnable
import menu.MenuEntry
import menu.MenuModel
import menu.ShownMenuInfo
import menuview.MenuHoverListener
import menuview.MenuItemHost
import menuview.MenuPopupHost
import navconfig.HomeConfig
import androidx.navigation.Navigator
import pager.ArgsProvider
import androidx.compose.foundation.pager.PageInfo
import resolvers.ScreenResolver
import routerdi.RouterProvider
import scrollscope.ItemScrollScope
import search.SearchBinding
import snapshot.IntStateValue
import sources.RouteSources
import stubs.StubController
import actions.model.Cancellable
import uicore.Slot
import uicore.SlotProvider
import uicore.StringHelpers
import videoevents.RenderedFirstFrameTask
import videograph.DefaultVideoGraph
import androidx.media3.common.VideoGraph
import videograph.VideoGraphFactory
import videorender.VideoRenderer
import videorender.VideoSinkListener

/**
 * One class implements many callback interfaces, and each method casts target to the type it
 * needs; calling a method with the wrong target throws ClassCastException.
 */
open class DelegateHolder : e_2, VideoGraphFactory, MenuHoverListener, AudioSinkListener, DrmSessionSource,
  SlotProvider, Cancellable, MenuPopupHost, PositionMapper, MenuItemHost, ItemViewHolderFactory,
  ItemScrollScope, BarcodeSource, VideoSinkListener, FutureCallback<Void?> {

  /**
   * Set by the constructor that matches the role; reset clears it.
   */
  var target: Any? = null

  fun reset(): CompletableValue {
    target = null
    return CoroutineHelpers.completed(Unit)
  }

  constructor()
  constructor(target: Any?) {
    this.target = target
  }

  constructor(target: SearchBinding) {
    this.target = target
  }

  constructor(repository: ScanState) {
    this.target = repository
  }

  constructor(future: ScheduledFuture<*>) {
    this.target = future
  }

  constructor(activity: SingleActivity) {
    this.target = activity
  }

  override fun getFirstId(): Int {
    val target = target as ArgsProvider
    // Takes the last visible page, so the result is its index, or 0 when no page is visible.
    val info = (target.layoutInfo().visiblePages as List<*>).lastOrNull() as PageInfo?
    return info?.index ?: 0
  }

  override fun cancel(): Boolean = (target as ScheduledFuture<*>).cancel(false)

  override fun isCancelled(): Boolean {
    return (target as ScheduledFuture<*>).isCancelled
  }

  fun getError(): DrmSession.DrmSessionException {
    return (target as DrmSession.DrmSessionException)
  }

  fun invoke(): CryptoConfig? {
    return null
  }

  fun canHandle(title: String): Boolean = false

  override fun getPageCount(): Int {
    val target = target as ArgsProvider
    return (target.scrollPosition.currentPage as IntStateValue).intValue()
  }

  override fun getCount(): Int {
    val target = target as ArgsProvider
    return target.layoutInfo().pageCount
  }

  override fun seekTo(i: Int) {
    (target as ArgsProvider).snapTo(i)
  }

  override fun getMaxScrollOffset(): Int {
    val target = target as ArgsProvider
    return (target.scrollPosition.currentOffset as IntStateValue).intValue()
  }

  override fun computeOffset(itemId: Int): Float {
    val target = target as ArgsProvider
    val cardItems = target.layoutInfo()
    val items = cardItems.visiblePages as List<PageInfo>
    if (items.isEmpty()) {
      return 0f
    }

    val info = items.find { it.index == itemId }

    // Without layout data for an off-screen item, the offset is estimated from the mean visible
    // page size plus spacing. Example: sizes 100 and 120, spacing 10, current page 2, item 5 and
    // scroll offset 30 give (5-2)*120-30 = 330.
    return if (info == null) {
      var totalWidth = 0
      items.forEach { totalWidth += it.size }
      // Integer division drops any fractional part of the mean size.
      val avg = (totalWidth / items.size) + cardItems.pageSpacing
      val firstId = getPageCount()
      ((itemId.minus(firstId)) * avg).toFloat() - getMaxScrollOffset()
    } else {
      info.offset.toFloat()
    }
  }

  override fun map(index: Int): Int {
    return index
  }

  fun getCorner(): Int {
    return 1
  }

  fun getSchemeUuid(): UUID {
    return MediaConstants.NIL_UUID
  }

  fun acquire(dispatcher: DrmEventDispatcher?) {}

  fun release(dispatcher: DrmEventDispatcher?) {}

  fun removeChildAt(index: Int) {
    val recyclerView = target as RecyclerView
    val childAt = recyclerView.getChildAt(index)
    // A missing child is still passed to removeViewAt, and any error for that index comes from
    // there.
    if (childAt != null) {
      recyclerView.u(childAt)
      childAt.clearAnimation()
    }
    recyclerView.removeViewAt(index)
  }

  // Rethrows the cancellation unless it was raised for this holder.
  suspend fun runExclusive(index: Int, function: Function1<Any?, Any?>) {
    try {
      CoroutineHelpers.scoped(GuardedBlock(this, index, function, null))
    } catch (e: OwnedCancellationException) {
      // Only a cancellation owned by this holder is swallowed; any other one still ends the
      // caller.
      if (e.owner !== this) {
        throw e
      }
    }
  }

  fun setCacheControl(value: String) {
    // The header name is lowercased with the ROOT locale so the key matches whatever the locale
    // setting.
    val key = "Cache-Control".lowercase(Locale.ROOT)
    val values = arrayListOf(value)
    (target as LinkedHashMap<String, Any?>).put(key, values)
  }

  fun applyThemeOverlay(currentTheme: Resources.Theme, typedValue: TypedValue) {
    // A resource id of 0 means the attribute gave no resource, so the theme stays unchanged.
    if (currentTheme.resolveAttribute(2130969889, typedValue, true)) {
      val resourceId = typedValue.resourceId
      if (resourceId != 0) {
        (target as SingleActivity).setTheme(resourceId)
      }
    }
  }

  fun openConfiguredScreen() {
    val activity = ActivityTracker.currentActivity()
    val caller = if (activity is CallerActivity) activity else null
    if (caller != null) {
      val navigator = (target as NavigatorHolder).navigator as Navigator
      val analyticData = AnalyticData()
      val component = RouterProvider.get()
      val destination = Destinations.of((navigator.config as HomeConfig).source.read())
      val screen = (component.resolver as ScreenResolver).resolve(destination)
      if (screen != null) {
        screen.open(caller, true, RouteSources.fromCaller(caller), analyticData, null)
      }
    }
  }

  fun supportsFormat(format: TrackFormat): Int {
    val mimeType = format.sampleMimeType
    // Only image formats are handled. AVIF needs SDK 34, HEIC and HEIF need SDK 26, and an image
    // type missing support falls through to the level-1 result.
    if (mimeType != null && MimeTypeChecks.isImage(mimeType)) {
      val sdkInt = Platform.SDK_INT
      when (format.sampleMimeType) {
        "image/avif" -> if (sdkInt >= 34) {
          return RendererCapabilityFlags.create(4, 0, 0, 0)
        }
        "image/heic", "image/heif" -> if (sdkInt >= 26) {
          return RendererCapabilityFlags.create(4, 0, 0, 0)
        }
        "image/jpeg", "image/webp", "image/bmp", "image/png" ->
          return RendererCapabilityFlags.create(4, 0, 0, 0)
      }
      return RendererCapabilityFlags.create(1, 0, 0, 0)
    }
    // Non-image formats and formats with no MIME type get the zero capability.
    return RendererCapabilityFlags.create(0, 0, 0, 0)
  }

  override fun onItemHoverExit(menu: MenuModel, item: MenuEntry) {
    (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
  }

  override fun onError(exception: VideoSink.VideoSinkException) {
    val renderer = target as VideoRenderer
    renderer.pendingVideoSinkError = renderer.createRendererException(exception, exception.c, false, 7001)
  }

  override fun getFormat(): Int {
    return (target as zzyb).zza()
  }

  override fun get(index: Int): Slot {
    return target as Slot
  }

  override fun getBoundingBox(): Rect? {
    val points = (target as zzyb).zzo()
    if (points != null) {
      // The bounds start at the opposite extremes so the first point sets all four edges.
      var right = Int.MIN_VALUE
      var left = Int.MAX_VALUE
      var top = Int.MAX_VALUE
      var bottom = Int.MIN_VALUE
      for (point in points) {
        left = Math.min(left, point.x)
        right = Math.max(right, point.x)
        top = Math.min(top, point.y)
        bottom = Math.max(bottom, point.y)
      }
      return Rect(left, top, right, bottom)
    }
    return null
  }

  override fun getRawValue(): String? {
    return (target as zzyb).zzm()
  }

  override fun getValueType(): Int {
    return (target as zzyb).zzb()
  }

  override fun onFrameDropped() {
    (target as VideoRenderer).updateDroppedBufferCounters(0, 1)
  }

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

  // View types are layout ids themselves (as in MultiTypeHandler), so the layout to inflate is the type.
  override fun getSpanSize(viewType: Int): Int = viewType

  override fun createViewHolder(view: View, viewType: Int): ItemViewHolder {
    // Only one view type is supported; any other throws with its number in the message.
    if (viewType != 2131558997) {
      val message = StringHelpers.withNumber(viewType, "Unknown view type: ")
      throw IllegalArgumentException(message)
    }
    val image = view as DsCellImage
    val binding = ViewBindingHolder(5, image, image)
    val listener = target as CellClickListener
    return ImageCellHolder(binding, listener)
  }

  override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
    val popup = target as CascadingPopup
    val handler: Handler = popup.handler
    // All pending hover callbacks are cleared before the submenu after the hovered one is chosen.
    handler.removeCallbacksAndMessages(null)
    val showingMenus = popup.showingMenus
    val size = showingMenus.size
    var index = 0
    while (true) {
      if (index >= size) {
        index = -1
        break
      }
      if (menu === (showingMenus[index] as ShownMenuInfo).menu) {
        break
      }
      index++
    }
    // A menu that is not showing schedules nothing.
    if (index == -1) {
      return
    }
    index++
    val next = if (index < showingMenus.size) showingMenus[index] as ShownMenuInfo else null
    val runnable = HoverRunnable(this, next, item, menu, 0)
    // The runnable is posted with the menu as token, 200 ms after now, so onItemHoverExit can
    // cancel it by that token.
    val uptime = SystemClock.uptimeMillis() + 200L
    popup.handler.postAtTime(runnable, menu, uptime)
  }

  override fun onFailure(t: Throwable) {
    // Finishing the pending operation and reading the state happen under the session lock so they
    // stay consistent with other users of the lock.
    synchronized((target as CaptureSession).lock) {
      (target as CaptureSession).pendingOperation.finish()
      val ordinal = States.ordinalOf((target as CaptureSession).state)
      // Only states with ordinals 3, 5 or 6 close the session, and cancellation failures never do.
      if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && t !is CancellationException) {
        val session = target as CaptureSession
        val state = session.state
        session.close()
      }
    }
  }

  override fun onFirstFrameRendered() {
    val renderer = target as VideoRenderer
    // The surface must be non-null before the first-frame event is posted with it.
    MediaUtils.checkNotNull(renderer.displaySurface)
    val surface = renderer.displaySurface
    val dispatcher = renderer.eventDispatcher
    val handler = dispatcher.handler as Handler?
    if (handler != null) {
      val elapsedRealtime = SystemClock.elapsedRealtime()
      handler.post(RenderedFirstFrameTask(dispatcher, surface, elapsedRealtime))
    }
    renderer.renderedFirstFrame = true
  }

  override fun onSuccess(result: Void?) {}

  fun applyActivityTheme() {
    val value = TypedValue()
    val theme = (target as SingleActivity).theme
    theme.resolveAttribute(2130970305, value, true)
    // The second attribute's drawable is loaded only when that attribute resolves.
    if (theme.resolveAttribute(2130970303, value, true)) {
      theme.getDrawable(value.resourceId)
    }
    theme.resolveAttribute(2130970032, value, true)
    // The overlay uses the value last resolved into the shared TypedValue.
    applyThemeOverlay(theme, value)
  }

  override fun getCornerPoints(): Array<Point>? {
    return (target as zzyb).zzo()
  }

  fun onAudioSinkError(exception: Exception) {
    MediaUtils.logError("Audio sink error", exception)
    val dispatcher: ListenerDispatcher = (target as AudioRenderer).eventDispatcher
    val handler = dispatcher.handler as Handler?
    if (handler != null) {
      handler.post(AudioEventTask(dispatcher, exception, 4))
    }
  }

  fun hideStub(view: View) {
    // Only an attached view is hidden, but the controller is told either way.
    if (view.parent != null) {
      view.visibility = View.GONE
    }
    (target as StubController).onViewHidden(0)
  }

  override fun zza(): Any? {
    return (target as androidx.emoji2.text.j_2).c
  }
}
