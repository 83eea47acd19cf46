/*
 * Abstract Parcelable base that implements none of the interface methods, leaving all parceling to
 * subclasses.
 */
package app.choose.state;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    public ParcelableBase() {
    }
}
