/*
 * Reacts to taps on VectorSelectRedesignFragment. Kind 0 shows fee details from the current fee
 * calculation. Kind 1 restarts an AnimatedTransition job. Other kinds execute a transaction built
 * by CardScanFactory through the flow's FlowManager.
 */
package app.transfer.ui;

import android.view.View;

import app.badges.actions.AlipayBinding;
import app.scanner.ActiveCard;
import app.dispatch3.ActivityTaskScheduler;
import app.flow.base.BaseFlow;
import app.flowsteps.CardScanFactory;
import app.transfer.model3.FeeCalculation;
import kotlinx.coroutines.Job;
import kotlin.reflect.KProperty;

import kz.garroro.flow.transaction.FlowManager;
import kz.garroro.mobile.transfers.flow.TransferProcessFlow;
import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment;

/**
 * One listener class serves several buttons of VectorSelectRedesignFragment; kind selects the action,
 * and any value other than 0 or 1 takes the default branch.
 */
public final class ClickListener
        implements View.OnClickListener {

    public final int kind;

    public final VectorSelectRedesignFragment fragment;

    public ClickListener(VectorSelectRedesignFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VectorSelectRedesignFragment fragment = this.fragment;

        switch (kind) {
            case 0: {
                // The transfer state, its fee state value, that binding's current value and the
                // flow can each be null. Any null ends the click silently, and no fee details are
                // shown.
                ActiveCard card = fragment.getTransferState();
                if (card != null) {
                    AlipayBinding binding = (AlipayBinding) card.feeState.value;
                    if (binding != null) {
                        FeeCalculation fee = (FeeCalculation) binding.current();
                        if (fee != null) {
                            TransferProcessFlow flow = fragment.getFlow();
                            if (flow != null) {
                                flow.showFeeDetailsFragment(fee);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                // Taps do not stack loads: the previous job is cancelled before a new one is
                // launched. The new job is stored in loadJob so the next tap can cancel it.
                Job job = fragment.loadJob;
                if (job != null) {
                    job.cancel(null);
                }

                AnimatedTransition task = new AnimatedTransition(fragment, null);
                fragment.loadJob = ((ActivityTaskScheduler) fragment.getActor()).launchTask(task);
                return;
            }
            default: {
                KProperty[] properties = VectorSelectRedesignFragment.delegatedProperties;
                BaseFlow flow = fragment.getFlow();
                if (flow != null) {
                    FlowManager manager = flow.getFlowManager();
                    if (manager != null) {
                        // The transaction runs only when both the flow and its FlowManager exist;
                        // otherwise the tap does nothing.
                        CardScanFactory factory = new CardScanFactory(20);
                        manager.executeTransaction(factory);
                    }
                }
                return;
            }
        }
    }
}
