/*
 * Abstract Parcelable base that holds one ResultStatus, fixed at construction.
 */
package app.parcel;

import android.os.Parcelable;

abstract public class ParcelableWrapper implements Parcelable {
    public final ResultStatus content;

    public ParcelableWrapper(ResultStatus content) {
        this.content = content;
    }
}
