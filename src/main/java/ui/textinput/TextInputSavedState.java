/*
 * Carries a text input's error text and error flag through a view's state save and restore.
 * writeToParcel writes the superclass state, then the error text, then the flag as 1 or 0, and the
 * parcel constructor reads them back in that same order, so the two must change together. CREATOR
 * rebuilds instances from a parcel, passing the class loader when one is given and null otherwise.
 */
package ui.textinput;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.customview.view.AbsSavedState;

public final class TextInputSavedState extends AbsSavedState {

    public static final Parcelable.Creator<TextInputSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<TextInputSavedState>() {
                @Override
                public TextInputSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
                    return new TextInputSavedState(parcel, loader);
                }

                @Override
                public TextInputSavedState createFromParcel(Parcel parcel) {
                    return new TextInputSavedState(parcel, null);
                }

                @Override
                public TextInputSavedState[] newArray(int size) {
                    return new TextInputSavedState[size];
                }
            };

    public CharSequence errorText;
    public boolean hasError;

    public TextInputSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // Only the value 1 reads as true, and any other value reads as false.
        hasError = parcel.readInt() == 1;
    }

    /**
     * Used when saving; errorText stays null and hasError stays false until the caller sets them.
     */
    public TextInputSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState"
                + "{"
                + Integer.toHexString(System.identityHashCode(this))
                + " error="
                + errorText
                + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        TextUtils.writeToParcel(errorText, parcel, i);
        parcel.writeInt(hasError ? 1 : 0);
    }
}
