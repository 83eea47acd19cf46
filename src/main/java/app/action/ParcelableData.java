/*
 * Abstract Parcelable base that declares no members, so subclasses supply the entire Parcelable
 * contract.
 */
package app.action;

import android.os.Parcelable;

public abstract class ParcelableData implements Parcelable {
}
