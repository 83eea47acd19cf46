package app.transfer.model3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account-selection outcome of a picker closed without a choice: AccountSelectDialog's cancel
 * callback and ReceiptHost's cancel callback and close button send it under the dialog's result
 * key, the counterpart of {@link Selected}. It carries nothing; as a singleton it parcels to no
 * bytes and reads back as {@link #instance}.
 */
public final class NoSelection extends AccountSelection {

    public static final NoSelection instance = new NoSelection();

    public static final Parcelable.Creator<NoSelection> CREATOR = new Parcelable.Creator<NoSelection>() {
        @Override
        public NoSelection createFromParcel(Parcel source) {
            return instance;
        }

        @Override
        public NoSelection[] newArray(int size) {
            return new NoSelection[size];
        }
    };

    private NoSelection() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String toString() {
        return "NoSelection";
    }
}
