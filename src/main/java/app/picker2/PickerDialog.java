/*
 * Picker whose only customization is the factory it reports: getFactory returns
 * SyncResult.FACTORY, and the context and string pass unchanged to PickerBase.
 */
package app.picker2;

import android.content.Context;

import app.barcode.SyncResult;

import kotlin.jvm.functions.Function1;

import pickers.PickerBase;

public final class PickerDialog extends PickerBase {
    @Override // pickers.PickerBase
    public final Function1 getFactory() {
        return SyncResult.FACTORY;
    }

    public PickerDialog(Context context, String str) {
        super(context, str);
    }
}
