/*
 * Abstract, empty base type for UI models that must be Parcelable.
 */
package app.parcel15;

import android.os.Parcelable;

public abstract class ActionUiModel implements Parcelable {
}
