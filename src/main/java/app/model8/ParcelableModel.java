/*
 * Abstract base for Android Parcelable models; it adds no members itself.
 */
package app.model8;

import android.os.Parcelable;

public abstract class ParcelableModel implements Parcelable {
}
