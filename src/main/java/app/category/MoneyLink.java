/*
 * Abstract Parcelable base with no members of its own, so each concrete subclass implements the
 * whole Parcelable contract.
 */
package app.category;

import android.os.Parcelable;

public abstract class MoneyLink implements Parcelable {
}
