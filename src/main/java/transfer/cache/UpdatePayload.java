/*
 * Wraps another StateHolder together with an update timestamp and serializes both into one
 * JSObject. getState builds a fresh object on each call, stores the wrapped holder under "data"
 * through putModel, and stores the timestamp under "updateDate". Any throwable from these calls is
 * rethrown unchanged.
 */
package transfer.cache;

import app.json.JSObject;
import app.json.StateHolder;

public final class UpdatePayload implements StateHolder {
    public final StateHolder data;
    public final long updateDate;

    public UpdatePayload(StateHolder data, long updateDate) {
        this.data = data;
        this.updateDate = updateDate;
    }

    @Override // app.json.StateHolder
    public final JSObject getState() {
        try {
            String path = null;
            JSObject state = new JSObject(path);
            state.putModel("data", this.data);
            // putLong takes the value first and the key second.
            state.putLong(this.updateDate, "updateDate");
            return state;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
