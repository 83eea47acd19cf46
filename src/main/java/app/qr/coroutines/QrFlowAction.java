/*
 * Zero-argument callback bound to a QrFlow. Mode 0 calls resumeScanFragment, any other mode calls
 * createLogger, and the static call's result is returned unchanged.
 */
package app.qr.coroutines;

import kotlin.jvm.functions.Function0;

import kz.garroro.qr.flow.QrFlow;

public final class QrFlowAction implements Function0 {

    public final int mode;
    public final QrFlow flow;

    public QrFlowAction(QrFlow flow, int mode) {
        this.mode = mode;
        this.flow = flow;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return QrFlow.resumeScanFragment(this.flow);
            }
            default: {
                return QrFlow.createLogger(this.flow);
            }
        }
    }
}
