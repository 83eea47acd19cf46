package app.overlay

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar
import java.lang.ref.WeakReference
import app.scenario5.ScenarioBase
import app.scenario5.ScenarioLoading
import app.store.WidgetStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * The host activity's loading state, shared by its screens (Fragment.findHostStore): a stack of scenarios whose
 * front entry is the current one (a Scenario on top keeps the host's own overlay away, as the dialogs and the
 * navigation check read it), and the blocking progress view laid over a window while loading runs.
 */
class LoadingOverlay(activity: Activity) : WidgetStore {

    // Weak: LoadingOverlays keeps one overlay per activity in a WeakHashMap, whose values must not hold their key.
    private val activityRef = WeakReference(activity)


    /** The scenarios, front first. */
    val events: MutableStateFlow<List<ScenarioBase>> = MutableStateFlow(emptyList())

    /** The front scenario as it changes (what the state collectors get), over the whole stack in [EventsView.flow]. */
    val eventsView: EventsView = EventsView(events)

    /** The progress view laid over a window, while one is shown. */
    val overlayView: View?
        get() = overlayRef?.get()

    // Weak as well: the view's context is the activity.
    private var overlayRef: WeakReference<View>? = null

    /** Whether the progress view is in a window now. */
    val attached: Boolean
        get() = overlayView?.isAttachedToWindow == true

    /** Puts [state] in front. */
    fun pushState(state: ScenarioBase) {
        events.value = listOf(state) + events.value
    }

    /** Drops every scenario and takes the progress view away. */
    fun clearState() {
        events.value = emptyList()
        hideOverlay()
    }

    /** Loading starts: a loading scenario in front, and the progress view over [window] (the activity's when null). */
    override fun startLoading(window: Window?) {
        pushState(ScenarioLoading())
        (window ?: activityRef.get()?.window)?.let { showOverlay(it) }
    }

    /** Loading ends: the loading scenarios leave the stack and the progress view goes. */
    override fun stopLoading() {
        events.value = events.value.filterNot { it is ScenarioLoading }
        hideOverlay()
    }

    /** Lays the blocking progress view over [window] (the activity's, or a dialog's that covers it). */
    override fun showOverlay(window: Window) {
        if (overlayView != null) hideOverlay()
        val decor = window.decorView as? ViewGroup ?: return
        val view = FrameLayout(decor.context).apply {
            setBackgroundColor(Color.argb(0x66, 0, 0, 0))
            isClickable = true
            isFocusable = true
            addView(
                ProgressBar(context),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
        decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlayRef = WeakReference(view)
    }

    /** Takes the progress view out of its window. */
    override fun hideOverlay() {
        val view = overlayView
        overlayRef = null
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** The scenario stack seen from outside: [flow] is the stack, collecting gives its front entry on each change. */
    class EventsView(val flow: StateFlow<List<ScenarioBase>>) : Flow<ScenarioBase> {
        override suspend fun collect(collector: FlowCollector<ScenarioBase>) {
            flow.filter { it.isNotEmpty() }.map { it.first() }.collect(collector)
        }
    }
}
