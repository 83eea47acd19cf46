/*
 * Function0 run for the scan fragment that builds a one-entry Bundle, maps the dialog's result key
 * to a Cancelled(null) value and passes it with the request key to setResultAndClose. It then
 * returns Unit, as a Kotlin lambda must.
 */
package app.barcode.scan;

import android.os.Bundle;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.image3.BundleUtils;

/**
 * Both branches close the dialog with a Cancelled(null) result under the request key; actionId does not
 * change the behaviour.
 */
public final class BarcodeScanLauncher implements Function0 {
    public final int actionId;
    public final BarcodeScanFragment2 fragment;

    public BarcodeScanLauncher(BarcodeScanFragment2 fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                Pair[] pairs = new Pair[1];
                Cancelled result = new Cancelled(null);
                // The receiver reads the result by this key string. ScanDialogClickListener uses
                // the same literal, so any change must be made in both places.
                pairs[0] = new Pair<>("kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#resultKey", result);
                Bundle bundle = BundleUtils.bundleOf(pairs);
                // The bundle is filed under the request key, so it reaches only whoever listens on
                // that exact string.
                this.fragment.setResultAndClose("kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#requestKey", bundle);
                return Unit.INSTANCE;
            }
            default: {
                Pair[] pairs = new Pair[1];
                Cancelled result = new Cancelled(null);
                pairs[0] = new Pair<>("kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#resultKey", result);
                Bundle bundle = BundleUtils.bundleOf(pairs);
                this.fragment.setResultAndClose("kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#requestKey", bundle);
                return Unit.INSTANCE;
            }
        }
    }
}
