/*
 * Abstract Parcelable base that adds no members; subclasses supply the Parcelable methods.
 */
package app.history5;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
}
