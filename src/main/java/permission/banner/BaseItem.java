/*
 * Parcelable base whose subclasses each report their AudioSource2 action through getAction.
 */
package permission.banner;

import android.os.Parcelable;

import permission.AudioSource2;

public abstract class BaseItem implements Parcelable {
    public abstract AudioSource2 getAction();
}
