/*
 * Push message categories, each holding the number declared for it, which getNumber returns. The
 * numbers are set explicitly per constant, so adding or reordering constants does not shift any
 * existing number.
 */
package push.messaging;

import protobuf.FieldType;

public enum MessageType implements FieldType {

    /**
     * <code>UNKNOWN = 0;</code>
     */
    UNKNOWN(0),
    /**
     * <code>DATA_MESSAGE = 1;</code>
     */
    DATA_MESSAGE(1),
    /**
     * <code>TOPIC = 2;</code>
     */
    TOPIC(2),
    /**
     * <code>DISPLAY_NOTIFICATION = 3;</code>
     */
    DISPLAY_NOTIFICATION(3),
    ;

    @Override
    public final int getNumber() {
        return number;
    }

    MessageType(int number) {
        this.number = number;
    }

    public final int number;
}
