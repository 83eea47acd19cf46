package app.internal.dispatch;

import app.serial.ValueSerializer;

/**
 * Serializer exposing two arrays of nested serializers.
 */
public interface DualArraySource extends ValueSerializer {
    public ValueSerializer[] primaryArrays();

    public ValueSerializer[] secondaryArrays();
}
