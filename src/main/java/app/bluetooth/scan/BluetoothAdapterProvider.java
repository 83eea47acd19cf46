/*
 * Looks up the system Bluetooth adapter through the context of the host scheduler and serves as a
 * lazily called provider. Any missing link in that chain yields null rather than an exception.
 */
package app.bluetooth.scan;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.dispatch3.ActivityTaskScheduler;
import app.dispatch3.ActorContextElement;

import kotlin.jvm.functions.Function0;

public final class BluetoothAdapterProvider implements Function0 {
    public final int variant;
    public final ActorContextElement host;

    public BluetoothAdapterProvider(ActorContextElement actorContextElement, int variant) {
        this.variant = variant;
        this.host = actorContextElement;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        ActorContextElement actorContextElement = this.host;
        // Every variant value runs the same lookup, so the variant chosen does not change the
        // result.
        switch (variant) {
            case 0:
                BluetoothManager bluetoothManager = null;
                // A non-null host must be an ActivityTaskScheduler or the cast throws, and a null
                // host or a host with no current context returns null.
                Context contextOrNull = actorContextElement != null ? ((ActivityTaskScheduler) actorContextElement).getContextOrNull() : null;
                if (contextOrNull != null) {
                    bluetoothManager = contextOrNull.getSystemService(BluetoothManager.class);
                }
                // getSystemService can return null, so the manager is checked before its adapter
                // is requested.
                if (bluetoothManager != null) {
                    return bluetoothManager.getAdapter();
                }
                return null;
            default:
                BluetoothManager bluetoothManager2 = null;
                Context contextOrNull2 = actorContextElement != null ? ((ActivityTaskScheduler) actorContextElement).getContextOrNull() : null;
                if (contextOrNull2 != null) {
                    bluetoothManager2 = contextOrNull2.getSystemService(BluetoothManager.class);
                }
                if (bluetoothManager2 != null) {
                    return bluetoothManager2.getAdapter();
                }
                return null;
        }
    }
}
