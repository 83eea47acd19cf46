/*
 * Holds a switch table indexed by AlertOptionStyle ordinal, which SettingsResultHandler reads
 * through style.ordinal(). Ordinal 0 gives case 1, ordinal 1 gives case 2, and any other ordinal
 * gives 0.
 */
package app.security.settings;

import app.alert.AlertOptionStyle;
import kz.garroro.mobile.modules.common.settings.flow.model.NotificationOfferResult;

// Maps enum ordinals to switch case labels.
public abstract class ToggleSwitchMap {
    public static final int[] $SwitchMap$app$scenario$ApprovalStatus;

    static {
        int[] mapping = new int[NotificationOfferResult.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NotificationOfferResult status = NotificationOfferResult.APPROVED;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        // Sized from AlertOptionStyle.values(), so any style's ordinal indexes within bounds.
        int[] styleMapping = new int[AlertOptionStyle.values().length];
        try {
            styleMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AlertOptionStyle style = AlertOptionStyle.ONE;
            styleMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        // The published field receives this AlertOptionStyle table.
        $SwitchMap$app$scenario$ApprovalStatus = styleMapping;
    }
}
