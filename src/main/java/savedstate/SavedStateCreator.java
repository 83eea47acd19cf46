/*
 * Rebuilds saved view states from a parcel for the kind the creator was made with. Both
 * createFromParcel forms and newArray switch on that same kind, so only kind 9 yields anything and
 * every other kind throws.
 */
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import ui.state.ExtendableSavedState;

/**
 * Creator for saved view states, chosen by kind: 9 rebuilds an ExtendableSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (kind) {
            case 9:
                return new ExtendableSavedState(parcel, classLoader);
            default:
                throw new IllegalStateException("No saved state of kind " + kind);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // With no loader given, the call passes null and takes the same kind switch as the
        // two-argument form.
        return createFromParcel(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 9:
                return new ExtendableSavedState[size];
            default:
                throw new IllegalStateException("No saved state of kind " + kind);
        }
    }
}
