/*
 * Fixed IconContent singleton for Response2.addresspickerSecondaryPopupFlg with three TextResource
 * ids; it shares icon id 2131231614 with PrimaryDialog and differs only in texts and flag.
 */
package app.dialog2;

import app.sheet.Response2;
import app.sheet.TextResource;
import app.sheet.IconContent;

public final class SecondaryDialog extends IconContent {

    public static final SecondaryDialog INSTANCE = new SecondaryDialog();

    private SecondaryDialog() {
        super(2131231614,
                new TextResource(2131952103),
                new TextResource(2131951609),
                new TextResource(2131951610),
                Response2.addresspickerSecondaryPopupFlg);

    }

}
