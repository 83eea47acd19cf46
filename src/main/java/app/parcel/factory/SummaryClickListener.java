/*
 * Click listener for a tickets summary: kind 0 sends a cancel event to the view model, and any
 * other kind sends the item list together with its total quantity.
 */
package app.parcel.factory;

import android.view.View;

import app.payment.model.FenveTo;
import app.payments.barcode.FenveToCancel;
import app.payments.barcode.TicketListParcel;

public final class SummaryClickListener implements View.OnClickListener {

    public final int priority;
    public final TicketsViewModel presenter;

    public SummaryClickListener(TicketsViewModel presenter, int i) {
        this.priority = i;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        TicketsViewModel presenter = this.presenter;
        switch (priority) {
            case 0:
                TicketsViewModel ticketsViewModel = presenter;
                ticketsViewModel.handleEvent(FenveToCancel.INSTANCE);
                return;
            default:
                TicketsViewModel ticketsViewModel2 = presenter;
                // The total is the sum of each item's quantity, so quantities 2 and 3 give 5, and
                // an empty list gives 0.
                int count = 0;
                for (FenveTo fenveTo: ticketsViewModel2.getItems()) {
                    count += fenveTo.getQuantity();
                }
                ticketsViewModel2.handleEvent(new TicketListParcel(ticketsViewModel2.getItems(), count));
                return;
        }
    }
}
