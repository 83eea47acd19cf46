/*
 * Abstract Parcelable base with no members. Subclasses must implement the parceling methods.
 */
package permission.banner;

import android.os.Parcelable;

public abstract class ActionRequest implements Parcelable {

}
