/*
 * Read side of a property delegate: returns a value for a receiver and a Kotlin property.
 */
package app.delegates;

import kotlin.reflect.KProperty;

public interface ValueReader {
    Object getValue(Object object, KProperty property);
}
