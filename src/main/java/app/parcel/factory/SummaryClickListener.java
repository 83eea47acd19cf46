package app.parcel.factory;

import android.view.View;

import app.payment.model.FenveTo;
import app.payments.barcode.PaymentType;
import app.payments.barcode.TicketListParcel;
import app.screens.ScreenCompanion;

/**
 * Dispatches one of two payment events to the view model, chosen by the priority code given at
 * construction.
 */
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
                ScreenCompanion companion = TicketsViewModel.companion;
                ticketsViewModel.dispatch(PaymentType.INSTANCE);
                return;
            default:
                TicketsViewModel ticketsViewModel2 = presenter;
                ScreenCompanion companion2 = TicketsViewModel.companion;
                int count = 0;
                // Sums quantities across every selected ticket, so two selections of 2 and 3 give
                // a count of 5. An empty list gives 0.
                for (FenveTo fenveTo: ticketsViewModel2.tickets) {
                    count += fenveTo.getQuantity();
                }
                ticketsViewModel2.dispatch(new TicketListParcel(ticketsViewModel2.tickets, count));
                return;
        }
    }
}
