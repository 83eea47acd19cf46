/*
 * Abstract Parcelable base with no members; subclasses implement all parceling.
 */
package app.blocks3;

import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {}
