/*
 * Fixed IconContent singleton for Response2.addresspickerPrimaryPopupFlg with three TextResource
 * ids; its icon id 2131231614 is the same one SecondaryDialog passes.
 */
package app.dialog2;

import app.sheet.Response2;
import app.sheet.TextResource;
import app.sheet.IconContent;

public final class PrimaryDialog extends IconContent {

    public static final PrimaryDialog INSTANCE = new PrimaryDialog();

    private PrimaryDialog() {
        super(2131231614,
                new TextResource(2131951822),
                new TextResource(2131952105),
                new TextResource(2131952104),
                Response2.addresspickerPrimaryPopupFlg);

    }

}
