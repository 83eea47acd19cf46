/*
 * Abstract Parcelable that holds another Parcelable, set once at construction, and shares one
 * static JsonMapper across all subclasses.
 */
package app.agreement;

import android.os.Parcelable;

public abstract class ParcelableWrapper implements Parcelable {
    public static final JsonMapper mapper = new JsonMapper(5);
    public final Parcelable wrapped;

    public ParcelableWrapper(Parcelable parcelable) {
        this.wrapped = parcelable;
    }
}
