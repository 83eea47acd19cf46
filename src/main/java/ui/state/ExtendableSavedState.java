/*
 * Saved view state that carries, besides the superclass state, a map from String keys to Bundles.
 * writeToParcel writes the count, then all keys as a string array, then all bundles as a typed
 * array. The Parcel constructor reads them back in the same order to rebuild the map, so the write
 * and read sequences must stay in step.
 */
package ui.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;
import savedstate.SavedStateCreator;

public final class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new SavedStateCreator(9);

    public final SimpleArrayMap states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap(0);
    }

    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        SimpleArrayMap beanScope = this.states;
        int count = beanScope.size();
        parcel.writeInt(count);
        // Keys and values are split into parallel arrays with matching indexes, so key i pairs
        // with bundle i on both write and read.
        String[] strArr = new String[count];
        Bundle[] bundleArr = new Bundle[count];
        for (int index = 0; index < count; index++) {
            strArr[index] = (String) beanScope.keyAt(index);
            bundleArr[index] = (Bundle) beanScope.valueAt(index);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count must be read first because both arrays are sized from it before reading; e.g.
        // count 2 reads two keys, then two bundles.
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        // The map is sized up front for the entries read, then filled pair by pair from the
        // parallel arrays.
        SimpleArrayMap beanScope = new SimpleArrayMap(readInt);
        this.states = beanScope;
        for (int index = 0; index < readInt; index++) {
            beanScope.put(strArr[index], bundleArr[index]);
        }
    }
}
