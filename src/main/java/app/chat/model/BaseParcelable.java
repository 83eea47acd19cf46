/*
 * Abstract Parcelable base that also requires subclasses to report a count.
 */
package app.chat.model;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    public abstract Integer getCount();
}
