package app.dropdown.payment;

import android.os.Parcelable;

/**
 * Root Parcelable type for payment dropdown items.
 */
public abstract class ParcelableItemBase implements Parcelable {
}
