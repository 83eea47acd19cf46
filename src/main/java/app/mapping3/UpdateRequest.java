/*
 * Pairs an update time with a BlocksItem, and getState serializes both into a new JSObject under
 * the keys "data" and "updateTime". Any throwable raised while building the JSON propagates
 * unchanged rather than wrapped.
 */
package app.mapping3;

import app.banners.BlocksItem;
import app.json.JSObject;
import app.json.StateHolder;

public final class UpdateRequest implements StateHolder {
    public final long updateTime;
    public final BlocksItem data;

    public UpdateRequest(long updateTime, BlocksItem data) {
        this.updateTime = updateTime;
        this.data = data;
    }

    @Override
    public JSObject getState() {
        try {
            JSObject json = new JSObject((String) null);
            json.putModel("data", data);
            // putLong takes the value before the key, the reverse of putModel's argument order.
            json.putLong(updateTime, "updateTime");
            return json;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its return type only lets this line be written as a
            // throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the JSON calls without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
