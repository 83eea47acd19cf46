/*
 * Abstract Parcelable supertype with no members; each subclass must implement writing and
 * describing itself.
 */
package app.action;

import android.os.Parcelable;

public abstract class ParcelableModel implements Parcelable {
}
