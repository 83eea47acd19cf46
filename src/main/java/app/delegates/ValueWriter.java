/*
 * Adds a setter to ValueReader, so one object can back both reading and writing a property.
 */
package app.delegates;

import kotlin.reflect.KProperty;

public interface ValueWriter extends ValueReader {
    void setValue(Object object, KProperty property, Object value);
}
