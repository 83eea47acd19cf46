/*
 * Empty abstract base that its subclasses use to share the Parcelable contract.
 */
package app.dialog.result;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
}
