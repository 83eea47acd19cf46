/*
 * Declares an empty abstract Parcelable base; subclasses must supply every Parcelable method.
 */
package app.model13;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
}
