/*
 * Marks subclasses as Android Parcelable objects without supplying any Parcelable methods itself.
 */
package app.agreement;

import android.os.Parcelable;

public abstract class ParcelableBaseL implements Parcelable {
}
