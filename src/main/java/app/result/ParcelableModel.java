/*
 * Abstract and empty, leaving Parcelable's methods for concrete subclasses to implement.
 */
package app.result;

import android.os.Parcelable;

public abstract class ParcelableModel implements Parcelable {
}
