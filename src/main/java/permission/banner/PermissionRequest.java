/*
 * Parcelable base whose subclasses each expose the BaseItem they wrap through getItem.
 */
package permission.banner;

import android.os.Parcelable;

public abstract class PermissionRequest implements Parcelable {
    public abstract BaseItem getItem();
}
