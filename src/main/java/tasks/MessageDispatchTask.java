/*
 * JavaScript bridge handler whose behaviour depends on which constructor built it. The (JSData,
 * JsHost, JsCallback) constructor selects message mode. That mode reads the "id" and "payload"
 * strings from the JSON params and posts them, with the return callback, to the JsCallback; it
 * fails if either string is missing. The (JsHost, JsCallback, JSData) constructor selects action
 * mode, which calls onAction and reports success, or fails when no callback was given.
 */
package tasks;

import app.bridge2.JSData;

import app.json.JSObject;

import tq.JsCallback;
import bridge.JsHost;

import app.webview.jshandlers.JsHandler;

public final class MessageDispatchTask extends JsHandler {
    public final JsCallback callback;
    public final int mode;

    public MessageDispatchTask(JsHost jsHost, JsCallback callback, JSData jSData) {
        super(jsHost, jSData);
        this.mode = 1;
        this.callback = callback;
    }

    public MessageDispatchTask(JSData jSData, JsHost jsHost, JsCallback callback) {
        super(jsHost, jSData);
        this.mode = 0;
        this.callback = callback;
    }

    @Override // app.webview.jshandlers.JsHandler
    public final void execute() {
        switch (this.mode) {
            case 0:
                JSObject jSObject = new JSObject(getJsData() != null ? getJsData().jsonParams : null);
                String stringOpt = jSObject.getStringOpt("id");
                String stringOpt2 = jSObject.getStringOpt("payload");
                if (stringOpt != null && stringOpt2 != null) {
                    JsCallback jsCallback = this.callback;
                    if (jsCallback != null) {
                        // Unlike action mode, this path does not call succeed itself.
                        jsCallback.postMessage(stringOpt, stringOpt2, getJsData() != null ? getJsData().returnCallback : null);
                        return;
                    }
                    return;
                }
                fail();
                return;
            default:
                JsCallback jsCallback2 = this.callback;
                if (jsCallback2 != null) {
                    jsCallback2.onAction();
                    succeed();
                    return;
                }
                fail();
                return;
        }
    }
}
