/*
 * StateHolder subclass exposing one shared instance whose state id is "TransfersOwn".
 */
package app.transfers2;

import app.core.StateHolder;

public final

class TransferType
        extends StateHolder {
    public static final TransferType TRANSFERS_OWN = new TransferType("TransfersOwn");

    public TransferType(String stateId) {
        super(stateId);
    }
}
