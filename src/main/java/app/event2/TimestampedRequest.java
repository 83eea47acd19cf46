/*
 * Immutable pair of an update time and a BlocksItem that presents itself as a JSObject through
 * StateHolder. getState writes the item under the key data and the time under updateTime. Any
 * failure is rethrown unchanged, checked ones included.
 */
package app.event2;

import app.json.JSObject;
import app.json.StateHolder;

public final class TimestampedRequest implements StateHolder {
    public final long updateTime;
    public final app.banners.BlocksItem data;

    public TimestampedRequest(long updateTime, app.banners.BlocksItem data) {
        this.updateTime = updateTime;
        this.data = data;
    }

    @Override
    public final JSObject getState() {
        try {
            JSObject json = new JSObject((String) null);
            json.putModel("data", data);
            json.putLong(updateTime, "updateTime");
            return json;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so Java lets a checked Throwable escape
        // without a throws clause; nothing is ever returned.
        throw (T) thrown;
    }
}
