package widgets

import android.view.accessibility.AccessibilityEvent
import kz.garroro.core_ui.common.widgets.views.typ_status.TypStatusWidget

/**
 * The payment status widget's posted accessibility step (app.ui.tasks.TaskRunnable kinds 4 and 24,
 * posted on ChatScreenBinding's typStatusWidget as TypPaymentFragment.disableAccessibilityFocus
 * does): once the other views are out of accessibility focus, the widget announces itself as clicked.
 */
object StatusWidgets {

    @JvmStatic
    fun refresh(widget: TypStatusWidget) {
        widget.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
    }
}
