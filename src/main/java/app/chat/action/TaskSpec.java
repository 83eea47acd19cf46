/*
 * Immutable holder pairing a label, a PinData kind and a Message2 payload; the constructor stores
 * each argument as given, with no checks.
 */
package app.chat.action;

import app.message3.Message2;

public final class TaskSpec {
    public final String label;
    public final PinData kind;
    public final Message2 payload;

    public TaskSpec(String label, PinData kind, Message2 payload) {
        this.label = label;
        this.kind = kind;
        this.payload = payload;
    }
}
