/*
 * Abstract Parcelable base that requires each subclass to supply a title string.
 */
package app.model5;

import android.os.Parcelable;

public abstract class ParcelableItem implements Parcelable {

    public abstract String getTitle();

}
