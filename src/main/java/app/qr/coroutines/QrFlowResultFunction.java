/*
 * One-argument callback holding QrAnalyticsData. invoke casts its argument to ExecuteScope and
 * starts a scan, through startCameraXScanner in mode 0 and startScanner in any other mode.
 */
package app.qr.coroutines;

import app.analytics11.QrAnalyticsData;

import app.fragment3.ExecuteScope;

import kotlin.jvm.functions.Function1;

import kz.garroro.qr.flow.QrFlow;

public final class QrFlowResultFunction implements Function1 {

    public final int mode;
    public final QrAnalyticsData request;

    public QrFlowResultFunction(QrAnalyticsData request, int mode) {
        this.mode = mode;
        this.request = request;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.mode) {
            case 0: {
                // An argument that is not an ExecuteScope fails here with ClassCastException.
                return QrFlow.startCameraXScanner(this.request, (ExecuteScope)scope);
            }
            default: {
                return QrFlow.startScanner(this.request, (ExecuteScope)scope);
            }
        }
    }
}
