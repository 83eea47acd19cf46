/*
 * Empty abstract Parcelable base; concrete subclasses supply writeToParcel and describeContents.
 */
package app.blocks3;

import android.os.Parcelable;

public abstract class ParcelableToken implements Parcelable {}
