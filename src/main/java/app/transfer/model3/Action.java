package app.transfer.model3;

import android.os.Parcelable;

/**
 * Parcelable action; the CREATOR builds it through ModelFactory with selector 18.
 */
public abstract class Action
        implements Parcelable {

    public static final ModelFactory CREATOR
            = new ModelFactory(18);

    /** The JSON reader callers name PARSER: the same dispatch over "type". */
    public static final ModelFactory PARSER = CREATOR;
}
