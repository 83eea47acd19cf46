/*
 * Exposes one shared StateHolder subclass instance, created with the name MessengerGroupsDI.
 */
package app.di11;

import app.core.StateHolder;

public final class MessengerGroupsDi extends StateHolder {

    public MessengerGroupsDi(String str) {
        super(str);
    }

    public static final MessengerGroupsDi instance = new MessengerGroupsDi("MessengerGroupsDI");
}
