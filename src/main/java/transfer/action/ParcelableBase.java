package transfer.action;

import android.os.Parcelable;

import app.json.JSObject;
import kotlin.jvm.functions.Function1;

/**
 * Common base for Parcelable types within the action module, holding a shared
 * reader of its actions ({@link ActionParser}.defaultActionModelParser).
 */
public abstract class ParcelableBase implements Parcelable {
    /**
     * Every subclass sees this single shared creator instance.
     */
    public static final Function1<JSObject, ParcelableBase> CREATOR = ActionParser.INSTANCE.getDefaultActionModelParser();
}
