/*
 * Abstract Parcelable base with no members of its own; concrete subclasses supply the parceling
 * methods.
 */
package app.input.model;

import android.os.Parcelable;

abstract public class ParcelableCommand implements Parcelable {
}
