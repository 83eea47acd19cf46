/*
 * Fragment result listener bound to a TransferProcessFlow: kind 0 forwards to onFragmentResult,
 * kind 1 to onDialogResult, and other kinds relay a FlowResult onward and navigate.
 */
package app.transfer.flow;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.blocks2.BlockParser;
import androidx.core.os.BundleKt;
import app.ecomm.parcel.FlowResult;
import app.flow.base.BaseFlow;

import kotlin.Pair;

import kz.garroro.mobile.transfers.flow.TransferProcessFlow;

public final class ResultListener implements FragmentResultListener {

    public final int kind;
    public final TransferProcessFlow flow;

    public ResultListener(TransferProcessFlow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (kind) {
            case 0:
                TransferProcessFlow.onFragmentResult(flow, requestKey, bundle);
                break;
            case 1:
                TransferProcessFlow.onDialogResult(flow, requestKey, bundle);
                break;
            default: {
                // A bundle without a FlowResult under the key result leaves this branch with no
                // effect.
                FlowResult result = bundle.getParcelable("result");
                if (result != null) {
                    BaseFlow baseFlow = flow;
                    // Repackages the same FlowResult under the key result and posts it through the
                    // flow manager under a fixed request key; it is posted before the navigation
                    // below starts.
                    baseFlow.getFlowManager().beginTransaction().setFragmentResult("kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog", BundleKt.bundleOf(
                            new Pair<>("result", result)
                    ));
                    // Navigates with a BlockParser built from 28, only after a non-null result was
                    // relayed.
                    baseFlow.getFlowManager().navigate(new BlockParser(28));
                    break;
                }
                break;
            }
        }
    }
}
