/*
 * Abstract Parcelable base that holds one immutable string value, set at construction.
 */
package app.call.state;

import android.os.Parcelable;

public abstract class CallStateBase implements Parcelable {
    public final String value;

    public CallStateBase(String value) {
        this.value = value;
    }
}
