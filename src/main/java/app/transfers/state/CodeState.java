/*
 * Declares an abstract Parcelable base type with no members of its own.
 */
package app.transfers.state;

import android.os.Parcelable;

public abstract class CodeState implements Parcelable {
}
