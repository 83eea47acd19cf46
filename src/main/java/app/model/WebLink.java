package app.model;

import android.os.Parcelable;

public interface WebLink extends Parcelable {
    String getCode();

    String getUrl();
}
