package app.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea;
import kz.garroro.mobile.core_common.web.WebPageView;
import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget;

public final class SwitchTouchListener implements View.OnTouchListener {
    public final int kind;

    public SwitchTouchListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // While this view is touched the parent may not intercept, so it can scroll on its
                // own; lifting the finger (ACTION_UP, low byte 1) hands control back.
                if (view != null && view.getId() == 2131362285) {
                    ViewParent parent = view.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    // Masking with 255 drops the pointer index, so an ACTION_UP is matched on any
                    // pointer.
                    if ((motionEvent.getAction() & 255) == 1) {
                        ViewParent parent2 = view.getParent();
                        if (parent2 != null) {
                            parent2.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            case 1:
                int i = WebPageView.DEFAULT_VALUE;
                // Returning true for ACTION_MOVE (2) consumes drags, while taps still reach the
                // view.
                return motionEvent.getAction() == 2;
            case 2:
                int i2 = ContentRecyclerWidget.DEFAULT_STYLE;
                // The view handles the event itself and always consumes it; the parent never
                // intercepts.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                view.onTouchEvent(motionEvent);
                return true;
            case 3:
                if (view.getId() == 2131362285) {
                    ViewParent parent3 = view.getParent();
                    if (parent3 != null) {
                        parent3.requestDisallowInterceptTouchEvent(true);
                    }
                    if ((motionEvent.getAction() & 255) == 1) {
                        ViewParent parent4 = view.getParent();
                        if (parent4 != null) {
                            parent4.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            case 4:
                if (view.getId() == 2131362285) {
                    ViewParent parent5 = view.getParent();
                    if (parent5 != null) {
                        parent5.requestDisallowInterceptTouchEvent(true);
                    }
                    if ((motionEvent.getAction() & 255) == 1) {
                        ViewParent parent6 = view.getParent();
                        if (parent6 != null) {
                            parent6.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            case 5:
                // Every touch is consumed, so the view receives none of them.
                return true;
            default:
                int i3 = DsTextArea.DEFAULT_INDEX;
                int action = motionEvent.getAction();
                // ACTION_DOWN locks the parent; ACTION_UP clicks and releases it; action 8 also
                // releases it.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 8) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        view.performClick();
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
        }
    }
}
