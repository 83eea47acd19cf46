/*
 * Receives a fragment result and hands the value extracted by Utils.getBundleValue to
 * TransferDialog.handleResult; kind decides which result key is passed.
 */
package transfers.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.coroutine.resume.Utils;

import kotlin.reflect.KProperty;

public final class TransferResultListener implements FragmentResultListener {
    public final TransferDialog owner;
    public final int kind;

    public TransferResultListener(TransferDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        TransferDialog owner = this.owner;
        // Kind 0 uses the AbstractTransferBillDialog key and every other kind the
        // AbstractTransfersReceiptRedesignDialog key; the two branches differ only in that string.
        switch (kind) {
            case 0:
                {
                    KProperty[] delegatedProperties = TransferDialog.delegatedProperties;
                    // The incoming request key and bundle are passed on together with the literal
                    // names and key; this listener does no check of its own on requestKey.
                    owner.handleResult(Utils.getBundleValue(requestKey, "<unused var>", result, "bundle",
                            "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey"));
                    return;
                }
            default:
                {
                    KProperty[] delegatedProperties = TransferDialog.delegatedProperties;
                    owner.handleResult(Utils.getBundleValue(requestKey, "<unused var>", result, "bundle",
                            "AbstractTransfersReceiptRedesignDialog#resultKey"));
                    return;
                }
        }
    }
}
