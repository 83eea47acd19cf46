package app.model;

public abstract class ParcelableRecord implements android.os.Parcelable {
    public abstract String getLabel();
}
