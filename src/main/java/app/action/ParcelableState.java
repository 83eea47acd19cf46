/*
 * Abstract class implementing Parcelable without adding fields or methods, used only as a shared
 * supertype.
 */
package app.action;

import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {
}
