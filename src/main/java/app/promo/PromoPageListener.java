/*
 * Turns item clicks into PromoWidget view events. For every mode, a click calls sendViewedEvent
 * with the clicked position, and the View argument is not read.
 */
package app.promo;

import android.view.View;

import app.chat.scroll.OnItemActionListener;
import kz.garroro.core_ui.common.widgets.views.promo.PromoWidget;

public final class PromoPageListener implements OnItemActionListener {

    public final int mode;
    public final PromoWidget widget;

    public PromoPageListener(PromoWidget widget, int mode) {
        this.mode = mode;
        this.widget = widget;
    }

    @Override
    public final void onItemClick(View view, int position) {
        PromoWidget widget = this.widget;
        // Both branches act alike, so any mode value yields the same event.
        switch (this.mode) {
            case 0:
                int i = PromoWidget.INITIAL_INDEX;
                // The position is passed straight from the caller; no range check is made here.
                widget.sendViewedEvent(position);
                return;
            default:
                int i2 = PromoWidget.INITIAL_INDEX;
                widget.sendViewedEvent(position);
                return;
        }
    }
}
