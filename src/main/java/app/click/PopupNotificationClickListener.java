/*
 * Handles clicks on the enable-notification popup widget. Action type 0 fades the widget's
 * container out and then fires the widget's enable callback. Any other type hides the widget
 * through its static analytics-reporting helper.
 */
package app.click;

import ui.animation.ActionAnimatorListener;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.messenger.groups.presentation.views.widgets.EnableNotificationPopupWidget;

/**
 * Click listener for the notification popup; the action type selects what a click does.
 *
 * @see EnableNotificationPopupWidget
 */
public final class PopupNotificationClickListener implements View.OnClickListener {

    public final EnableNotificationPopupWidget widget;
    public final int actionType;

    public PopupNotificationClickListener(EnableNotificationPopupWidget widget, int actionType) {
        this.actionType = actionType;
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                int defaultIndex = EnableNotificationPopupWidget.DEFAULT;
                ((FrameLayout) widget.binding.container).animate()
                        .translationY(0)
                        .alpha(0f)
                        .setListener(new ActionAnimatorListener(widget, 3));

                // The callback runs as soon as the fade is started, not when it ends, because
                // animate() only schedules the animation. The listener built with type 3 gets the
                // animation's events. A null callback is skipped.
                Function0<?> function = widget.enableNotificationCallback;
                if (function != null) {
                    function.invoke();
                }
                return;
            // Every type other than 0 ends here.
            default:
                EnableNotificationPopupWidget.hideWithAnalytics(widget);
                return;
        }
    }
}
