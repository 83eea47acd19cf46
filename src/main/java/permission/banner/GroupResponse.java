package permission.banner;

import android.os.Parcelable;

/**
 * Abstract Parcelable without members; subclasses must implement parceling themselves.
 */
public abstract class GroupResponse implements Parcelable {

}
