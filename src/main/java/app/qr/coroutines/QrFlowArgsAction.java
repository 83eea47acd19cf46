/*
 * Zero-argument callback bound to a QrFlow, a TransitionSpec and a code string. The constructor
 * chosen sets the route: the (flow, config, code) form sets mode 0, so invoke calls
 * routeAfterCheckMark; the (config, flow, code) form sets mode 1, so invoke calls
 * onAppRouterCheckMark.
 */
package app.qr.coroutines;

import kotlin.jvm.functions.Function0;

import kz.garroro.qr.flow.QrFlow;

import app.parcel3.TransitionSpec;

public final class QrFlowArgsAction implements Function0 {

    public final int mode;
    public final TransitionSpec config;
    public final QrFlow flow;
    public final String code;

    public QrFlowArgsAction(QrFlow flow, TransitionSpec config, String code) {
        this.mode = 0;
        this.flow = flow;
        this.config = config;
        this.code = code;
    }

    /**
     * Only the argument order tells this constructor apart from the one above.
     */
    public QrFlowArgsAction(TransitionSpec config, QrFlow flow, String code) {
        this.mode = 1;
        this.config = config;
        this.flow = flow;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return QrFlow.routeAfterCheckMark(this.config, this.flow, this.code);
            }
            default: {
                QrFlow flow = this.flow;
                String code = this.code;
                return QrFlow.onAppRouterCheckMark(this.config, flow, code);
            }
        }
    }
}
