/*
 * Zero-argument callback bound to a QrFlow and a code string. Mode 0 routes the code with
 * routeInput, any other mode shows the bill dialog for it through showQrBillDialog, and either
 * call's result is returned.
 */
package app.qr.coroutines;

import kotlin.jvm.functions.Function0;

import kz.garroro.qr.flow.QrFlow;

public final class QrFlowStringAction implements Function0 {

    public final int mode;
    public final QrFlow flow;
    public final String code;

    public QrFlowStringAction(QrFlow flow, String code, int mode) {
        this.mode = mode;
        this.flow = flow;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return QrFlow.routeInput(this.flow, this.code);
            }
            default: {
                return QrFlow.showQrBillDialog(this.flow, this.code);
            }
        }
    }
}
