/*
 * Zero-argument factory bound to a SocketSession. Depending on variant, it builds either a ping
 * timer or a WebSocketManager. The manager is built from the session's client, the value read
 * through pingTimer.getValue(), its config and its listener.
 */
package net.galtator;

import app.concurrent.CallbackDispatcher;
import app.config4.ReferenceFunctionAdapter;
import heartbeat.FieldType;
import app.repository.HostFragment;
import app.socket2.WebSocketManager;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class TimeSyncSupplier implements Function0 {
    public final int variant;
    public final SocketSession session;

    public TimeSyncSupplier(SocketSession session, int variant) {
        this.variant = variant;
        this.session = session;
    }

    private Object createManager() {
        // The pingTimer value is cast to FieldType, so it must hold one; FieldType is also the
        // type createPingTimer returns.
        return new WebSocketManager(new HostFragment(this.session.client, (FieldType) this.session.pingTimer.getValue(), new ReferenceFunctionAdapter(25, this.session)), this.session.config, this.session.listener);
    }

    private Object createPingTimer() {
        // The configured interval is in seconds and is converted to milliseconds, so 30 becomes
        // 30000. The dispatcher is bound to the session's sendPing method.
        return new FieldType(TimeUnit.SECONDS.toMillis(this.session.config.getPingSettings().intervalSeconds), new CallbackDispatcher(0, this.session, SocketSession.class, "sendPing", "sendPing()V", 0, 2));
    }

    // 0 builds the ping timer, anything else the socket manager
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return createPingTimer();
            default:
                return createManager();
        }
    }
}
