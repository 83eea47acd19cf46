/*
 * Client platform kinds, each holding the number declared for it, which getNumber returns. The
 * numbers are explicit, so moving a constant does not change what getNumber returns for it.
 */
package push.messaging;

import protobuf.FieldType;

public enum PlatformType implements FieldType {

    /**
     * <code>UNKNOWN_OS = 0;</code>
     */
    UNKNOWN_OS(0),
    /**
     * <code>ANDROID = 1;</code>
     */
    ANDROID(1),
    /**
     * <code>IOS = 2;</code>
     */
    IOS(2),
    /**
     * <code>WEB = 3;</code>
     */
    WEB(3),
    ;

    @Override
    public final int getNumber() {
      return number;
    }

    PlatformType(int number) {
        this.number = number;
    }

    public final int number;
}
