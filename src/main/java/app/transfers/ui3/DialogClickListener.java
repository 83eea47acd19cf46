/*
 * Callable action that builds a new CardScanCallback when invoked and hands it to the host
 * fragment's runPlatformRequest. The new callback copies the session id and scan type of the
 * stored request and passes 1 as its third argument. The stored request is left unchanged, so each
 * invocation sends a fresh object.
 */
package app.transfers.ui3;

import app.flow.collectors.CardTransferFragment;
import transfers.ui.CardScanCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements Function0 {

    public final int kind;
    public final CardTransferFragment host;
    public final CardScanCallback request;

    public DialogClickListener(CardTransferFragment host, CardScanCallback scan, int id) {
        this.kind = id;
        this.host = host;
        this.request = scan;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                CardScanCallback current;
                // The inline assignment reads request once, so both fields come from the same
                // reference.
                CardScanCallback scan = new CardScanCallback((current = request).sessionId, current.scanType, 1);
                host.runPlatformRequest(scan);
                return Unit.INSTANCE;
            }
            default: {
                CardScanCallback current;
                CardScanCallback scan = new CardScanCallback((current = request).sessionId, current.scanType, 1);
                host.runPlatformRequest(scan);
                return Unit.INSTANCE;
            }
        }
    }
}
