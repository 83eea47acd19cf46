/*
 * Abstract Parcelable base type with no members of its own, left for subclasses to implement.
 */
package app.model15;

import android.os.Parcelable;

public abstract class RangeCalendarArgs implements Parcelable {
}
