/*
 * Marker annotation with no elements, kept at runtime so reflection can see it.
 */
package app.internal.dispatch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {
}
