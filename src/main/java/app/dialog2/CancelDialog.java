/*
 * Fixed IconContent singleton, built once at class load from an icon id, three TextResource ids
 * and Response2.addresspickerCancelButtonFlg; the private constructor leaves INSTANCE as the only
 * object.
 */
package app.dialog2;

import app.sheet.Response2;
import app.sheet.TextResource;
import app.sheet.IconContent;

public final class CancelDialog extends IconContent {

    public static final CancelDialog INSTANCE = new CancelDialog();

    private CancelDialog() {
        super(2131231616,
                new TextResource(2131952097),
                new TextResource(2131952106),
                new TextResource(2131952100),
                Response2.addresspickerCancelButtonFlg);

    }

}
