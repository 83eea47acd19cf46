/*
 * Abstract Parcelable base with no members, leaving all parcel reading and writing to subclasses.
 */
package app.transfer.model3;

import android.os.Parcelable;

public abstract class AccountSelection
        implements Parcelable {
}
