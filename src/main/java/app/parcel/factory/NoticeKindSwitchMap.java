/*
 * Builds a static table from NoticeKind slot index to switch case number. It maps slot 1 to case 1
 * and leaves every other slot at 0, and a NoSuchFieldError during the write is swallowed.
 */
package app.parcel.factory;

import app.notices.NoticeCompanion;
import app.payment.model.NoticeKind;

public abstract class NoticeKindSwitchMap {
    public static final int[] $SwitchMap$app$payment$model$NoticeKind;

    static {
        int[] map = new int[NoticeKind.values().length];
        try {
            NoticeCompanion companion = NoticeKind.companion;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$payment$model$NoticeKind = map;
    }
}
