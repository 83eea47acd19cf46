/*
 * Pairs two TypedTtlParams settings, one for session and one for disk. getState writes them into a
 * JSObject under the keys session and disk. DEFAULT_TIMEOUT holds a function from ActionParser
 * that maps a JSObject to a SessionStorage.
 */
package analytics5;

import app.json.JSObject;
import app.json.StateHolder;
import kotlin.jvm.functions.Function1;
import transfer.action.ActionParser;

public final class SessionStorage implements StateHolder {
    public static final Function1<JSObject, SessionStorage> DEFAULT_TIMEOUT = ActionParser.INSTANCE.getSessionStorage();
	public final TypedTtlParams session;
	public final TypedTtlParams disk;
	
	public SessionStorage(TypedTtlParams session, TypedTtlParams disk) {
        this.session = session;
		this.disk = disk;
	}

    @Override
    public final JSObject getState() {
        try {
            JSObject jsonObject = new JSObject((String) null);
            jsonObject.putModel("session", this.session);
            jsonObject.putModel("disk", this.disk);
            return jsonObject;
        } catch (Throwable throwable) {
            // Any exception thrown while building the JSObject leaves this method unchanged and
            // unwrapped, so callers see its original type.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
