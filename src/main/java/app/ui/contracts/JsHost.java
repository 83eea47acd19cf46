/*
 * Contract for the JavaScript side of the bridge: calling functions, dispatching events, reading
 * objects and sending results back.
 */
package app.ui.contracts;

import kotlin.Pair;

import app.json.JSObject;

public interface JsHost {

    void callFunction(JSObject context, String functionName, String args);

    void dispatchEvent(String eventName, String detail, Pair[] additionalParams);
    
    String getCurrentUrl();

    JSObject readObject(String str);

    void sendResult(JSObject bounds, String value);
}
