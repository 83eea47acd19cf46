/*
 * Abstract base for Parcelable types; it adds no members of its own.
 */
package app.ui.inputmodel;

import android.os.Parcelable;

public abstract class ParcelBase implements Parcelable {}
