/*
 * Serves a transfer receipt fragment in two roles, as a fragment-result listener and as an item
 * action listener, with kind selecting the variant. On a fragment result it reads the result
 * string from the bundle, passes it to handleResultEvent, then pops the child back stack through
 * the dialog's transaction tag. On an item click it logs a VIEWED analytics event for offers that
 * carry a source and reports the position to a ProgressListener view. For kind 1 it also flags the
 * campaign as viewed.
 */
package app.transfers.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import analytics5.ProgressListener;
import app.analytics6.ActionType;
import app.analytics6.TypeSource;
import app.analytics6.WidgetsAnalyticsParams;
import analytics10.CampaignViewedEvent;
import app.banners.AbstractOffer;
import app.banners.OfferContent;
import app.campaign.CampaignViewTracker;
import app.chat.scroll.OnItemActionListener;
import app.coroutine.resume.Utils;

public final class TransferDialogListener implements FragmentResultListener, OnItemActionListener {
    public final int kind;
    public final TransferReceiptFragment dialog;

    public TransferDialogListener(TransferReceiptFragment transferReceiptFragment, int i) {
        this.kind = i;
        this.dialog = transferReceiptFragment;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        switch (this.kind) {
            case 0:
                // Kind 0 uses the bill dialog's result key and tag; any other kind, 1 included,
                // uses the redesign dialog's pair.
                String keyResultString = Utils.getBundleValue(str, "<unused var>", bundle, "bundle", "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey");
                this.dialog.handleResultEvent(keyResultString);
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named by the
                // tag is removed along with every entry above it.
                this.dialog.getChildFragmentManager().popBackStack("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#transactionTag", 1);
                return;
            default:
                String keyResultString2 = Utils.getBundleValue(str, "<unused var>", bundle, "bundle", "AbstractTransfersReceiptRedesignDialog#resultKey");
                this.dialog.handleResultEvent(keyResultString2);
                this.dialog.getChildFragmentManager().popBackStack("AbstractTransfersReceiptRedesignDialog#transactionTag", 1);
                return;
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        ProgressListener progressListener = null;
        TransferReceiptFragment dialog = this.dialog;
        switch (this.kind) {
            case 1: {
                // Only kind 1 reaches this branch; kind 0 and every other value take the default,
                // which skips the campaign update.
                AbstractOffer offer = dialog.getAdapter().getItemAt(i);
                // A missing offer, or content that is not a TypeSource with a source, logs
                // nothing, but progress is still reported below.
                if (offer != null) {
                    OfferContent content = offer.getContent();
                    TypeSource typeSource;
                    if (content instanceof TypeSource) {
                        typeSource = (TypeSource) content;
                    } else {
                        typeSource = null;
                    }
                    if (typeSource != null) {
                        WidgetsAnalyticsParams source = typeSource.getSource();
                        if (source != null) {
                            // The source is tagged with the clicked position: position 3 gives
                            // withBlockPosition(3), logAnalyticsEvent(VIEWED, params, 3) and
                            // onProgress(3).
                            WidgetsAnalyticsParams params = source.withBlockPosition(i);
                            dialog.logAnalyticsEvent(ActionType.VIEWED, params, i);
                        }
                    }
                }
                if (view instanceof ProgressListener) {
                    progressListener = (ProgressListener) view;
                }
                if (progressListener != null) {
                    progressListener.onProgress(i);
                }
                // The tracker is used without a null check, so getCampaignTracker must return one.
                CampaignViewTracker tracker = dialog.getCampaignTracker();
                CampaignViewedEvent state = tracker.state;
                // Marks the campaign as viewed only once.
                if (!state.viewed) {
                    tracker.setState(CampaignViewedEvent.copyWithDefaults(state, true, 0L, 0, 0, 0, null, 125));
                }
                return;
            }
            default: {
                AbstractOffer offer = dialog.getAdapter().getItemAt(i);
                if (offer != null) {
                    OfferContent content = offer.getContent();
                    TypeSource typeSource;
                    if (content instanceof TypeSource) {
                        typeSource = (TypeSource) content;
                    } else {
                        typeSource = null;
                    }
                    if (typeSource != null) {
                        WidgetsAnalyticsParams source = typeSource.getSource();
                        if (source != null) {
                            WidgetsAnalyticsParams params = source.withBlockPosition(i);
                            dialog.logAnalyticsEvent(ActionType.VIEWED, params, i);
                        }
                    }
                }
                if (view instanceof ProgressListener) {
                    progressListener = (ProgressListener) view;
                }
                if (progressListener != null) {
                    progressListener.onProgress(i);
                }
                return;
            }
        }
    }
}
