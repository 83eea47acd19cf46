/*
 * Fixed IconContent singleton for Response2.addresspickerConfirmPopupFlg, built once at class
 * load; it passes null for the third text, so only two TextResources are set.
 */
package app.dialog2;

import app.sheet.Response2;
import app.sheet.TextResource;
import app.sheet.IconContent;

public final class ConfirmDialog extends IconContent {

    public static final ConfirmDialog INSTANCE = new ConfirmDialog();

    private ConfirmDialog() {
        super(2131231613,
                new TextResource(2131952102),
                new TextResource(2131952108),
                null,
                Response2.addresspickerConfirmPopupFlg);

    }

}
