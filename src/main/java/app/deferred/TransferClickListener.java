/*
 * Click listener for InternationalTransferFragment that sends FeeLinkClicked to the fragment's
 * view model through onEvent. Both kind branches do the same thing, so neither the kind given at
 * construction nor the clicked view changes the outcome.
 */
package app.deferred;

import android.view.View;

import app.card.events.FeeLinkClicked;
import app.util2.AnalyticsKey;

public final class TransferClickListener implements View.OnClickListener {
    public final int kind;
    public final InternationalTransferFragment owner;

    public TransferClickListener(InternationalTransferFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        FeeLinkClicked event = FeeLinkClicked.INSTANCE;
        InternationalTransferFragment fragment = this.owner;
        switch (this.kind) {
            case 0:
                AnalyticsKey companion = InternationalTransferFragment.Companion;
                fragment.getViewModel().onEvent(event);
                break;
            default:
                companion = InternationalTransferFragment.Companion;
                fragment.getViewModel().onEvent(event);
                break;
        }
    }
}
