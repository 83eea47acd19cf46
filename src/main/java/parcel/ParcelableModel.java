/*
 * Base for Parcelable models; it keeps one ResponseMapper, built with the argument 19, as a shared
 * static constant.
 */
package parcel;

import android.os.Parcelable;

import app.kid.ResponseMapper;

public abstract class ParcelableModel implements Parcelable {
    public static final ResponseMapper MAPPER = new ResponseMapper(19);
}
