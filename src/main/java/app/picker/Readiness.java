/*
 * Parcelable contract adding one query, isReady, that reports readiness.
 */
package app.picker;

import android.os.Parcelable;

public interface Readiness extends Parcelable {

    boolean isReady();
}
