/*
 * Wraps one untyped target object, set by a constructor or cleared by reset, and each method casts
 * that target to the type it needs: a ScheduledFuture, a LinkedHashMap, a SingleActivity, a
 * NavigatorHolder, a Slot, a click listener or a StubController. A holder therefore serves only
 * the methods that match the object it was built with, and the others throw on the cast. The theme
 * methods chain, with applyActivityTheme ending in applyThemeOverlay, and openConfiguredScreen
 * goes from the current activity through the navigator's config and deep-link parsing to a
 * resolved screen.
 */
package app.paging2

import analytics.AnalyticData
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import app.timeline.ScanState
import app.caller.CallerActivity
import app.ui.actions.CallbackHolder as CellClickListener
import app.core2.TaggedHolder as ViewBindingHolder
import kotlinx.coroutines.CompletableDeferred
import links.parseDeepLink
import holders.NavigatorHolder
import app.services.adapter.ServiceItemViewHolder as ImageCellHolder
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.mobile.core.SingleActivity
import app.sheet.ActivityTracker
import app.holder3.ItemViewHolder
import app.holder3.ItemAdapterFactory as ItemViewHolderFactory
import mapping.PositionMapper
import menuview.MenuItemHost
import menuview.MenuPopupHost
import navconfig.HomeConfig
import navigation.Navigator
import kz.garroro.mobile.core.navigation.NavigationManager as ScreenResolver
import di.AppComponents as RouterProvider
import search.SearchBinding
import navsource.NavigationSources as RouteSources
import stubs.StubController
import actions.model.Cancellable
import uicore.Slot
import uicore.SlotProvider
import format.Formats

open class DelegateHolder :
  SlotProvider, Cancellable, MenuPopupHost, PositionMapper, MenuItemHost, ItemViewHolderFactory {

  var target: Any? = null

  /**
   * Returns a deferred that is already complete, so a caller awaiting it resumes at once.
   */
  fun reset(): CompletableDeferred<Unit> {
    target = null
    return CompletableDeferred(Unit)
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

  /**
   * Passing false lets a task that is already running finish uninterrupted; the result is false
   * when the future can no longer be cancelled.
   */
  override fun cancel(): Boolean = (target as ScheduledFuture<*>).cancel(false)

  override fun isCancelled(): Boolean {
    return (target as ScheduledFuture<*>).isCancelled
  }

  /**
   * Identity mapping: index 3 maps to 3.
   */
  override fun map(index: Int): Int {
    return index
  }

  /**
   * Locale.ROOT keeps the key "cache-control" the same on every device locale; the value is stored
   * as a one-element list and replaces any earlier entry under that key.
   */
  fun setCacheControl(value: String) {
    val key = "Cache-Control".lowercase(Locale.ROOT)
    val values = arrayListOf(value)
    (target as LinkedHashMap<String, Any?>).put(key, values)
  }

  fun applyThemeOverlay(currentTheme: Resources.Theme, typedValue: TypedValue) {
    // The theme is switched only when the attribute resolves to a real resource; a resourceId of 0
    // means no resource, so setTheme is skipped.
    if (currentTheme.resolveAttribute(2130969889, typedValue, true)) {
      val resourceId = typedValue.resourceId
      if (resourceId != 0) {
        (target as SingleActivity).setTheme(resourceId)
      }
    }
  }

  /**
   * Does nothing unless the tracked activity is a CallerActivity, and opens nothing when the
   * parsed link resolves to no screen.
   */
  fun openConfiguredScreen() {
    val activity = ActivityTracker.currentActivity()
    val caller = if (activity is CallerActivity) activity else null
    if (caller != null) {
      val navigator = (target as NavigatorHolder).navigator as Navigator
      val analyticData = AnalyticData()
      val component = RouterProvider.get()
      val destination = parseDeepLink((navigator.config as HomeConfig).source.read())
      // Chosen: the component's link resolver, as app.ui.ClickHandler's openUrl reads (DeepLinkComponent.get().resolver as NavigationManager).resolve(link); the same NavigationManager Koin gives as ScanFactory.
      val screen = (component.resolver as ScreenResolver).resolve(destination)
      if (screen != null) {
        screen.open(caller, true, RouteSources.forActivity(caller), analyticData, null)
      }
    }
  }

  /**
   * The index is ignored, so every index returns the same slot.
   */
  override fun get(index: Int): Slot {
    return target as Slot
  }

  // View types are layout ids themselves (as in MultiTypeHandler), so the layout to inflate is the type.
  override fun getSpanSize(viewType: Int): Int = viewType

  /**
   * Only one view type is accepted; any other throws IllegalArgumentException with the type
   * appended to "Unknown view type: ".
   */
  override fun createViewHolder(view: View, viewType: Int): ItemViewHolder {
    if (viewType != 2131558997) {
      val message = Formats.withPrefix(viewType, "Unknown view type: ")
      throw IllegalArgumentException(message)
    }
    val image = view as DsCellImage
    val binding = ViewBindingHolder(5, image, image)
    val listener = target as CellClickListener
    return ImageCellHolder(binding, listener)
  }

  fun applyActivityTheme() {
    // This single TypedValue is reused by every lookup below, so applyThemeOverlay receives the
    // value left by the last resolveAttribute call.
    val value = TypedValue()
    val theme = (target as SingleActivity).theme
    theme.resolveAttribute(2130970305, value, true)
    if (theme.resolveAttribute(2130970303, value, true)) {
      theme.getDrawable(value.resourceId)
    }
    theme.resolveAttribute(2130970032, value, true)
    applyThemeOverlay(theme, value)
  }

  fun hideStub(view: View) {
    // A view with no parent is left as it is, but the controller is told of the hide in both
    // cases.
    if (view.parent != null) {
      view.visibility = View.GONE
    }
    (target as StubController).onViewHidden(0)
  }
}
