/*
 * Push messaging event kinds, each holding the number declared for it, which getNumber returns.
 * Because numbers are stored per constant and not taken from ordinal(), reordering the constants
 * leaves every number unchanged.
 */
package push.messaging;

import protobuf.FieldType;

public enum EventType implements FieldType {

    /**
     * <code>UNKNOWN_EVENT = 0;</code>
     */
    UNKNOWN_EVENT(0),
    /**
     * <code>MESSAGE_DELIVERED = 1;</code>
     */
    MESSAGE_DELIVERED(1),
    /**
     * <code>MESSAGE_OPEN = 2;</code>
     */
    MESSAGE_OPEN(2),
    ;

    @Override
    public final int getNumber() {
        return number;
    }

    EventType(int number) {
        this.number = number;
    }

    public final int number;
}
