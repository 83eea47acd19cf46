/*
 * Abstract Parcelable base with no members, so each subclass must supply its own parceling
 * methods.
 */
package app.barcode.scan;

import android.os.Parcelable;

public abstract class BarcodeScanParcel implements Parcelable {
}
