/*
 * StateHolder subclass built from a code string, with one predefined key constant.
 */
package app.mapping5;

import app.core.StateHolder;

public final class PushServiceKey extends StateHolder {
    public static final PushServiceKey PUSH_SERVICE_DI = new PushServiceKey("PushServiceDI");

    public PushServiceKey(String code) {
        super(code);
    }
}
