/*
 * Parcelable base whose subclasses must supply a title plus creation and expiry dates.
 */
package app.model.notice;

import android.os.Parcelable;

import java.util.Date;

public abstract class TimedNotice implements Parcelable {
    public abstract Date getCreatedAt();

    public abstract Date getExpiresAt();

    public abstract String getTitle();
}
