/*
 * Parcelable base whose getLabel returns search for a LoadedState and null for any other subtype.
 */
package app.form2;

import android.os.Parcelable;

public abstract class LabeledParcel implements Parcelable {
    public final String getLabel() {
        return (this instanceof LoadedState loadedState)
                ? loadedState.search
                : null;
    }
}
