package transfer.action;

import android.os.Parcelable;

/**
 * Common base for Parcelable types within the action module, holding a shared
 * {@link ActionParser} instance.
 */
public abstract class ParcelableBase implements Parcelable {
    /**
     * Every subclass sees this single shared creator instance.
     */
    public static final ActionParser CREATOR = new ActionParser(2);
}
