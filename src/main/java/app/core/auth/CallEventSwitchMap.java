/*
 * Builds a table of switch case numbers, indexed by EventCategory ordinal, once when the class
 * loads. Ordinal 0 maps to case 1. Every other ordinal keeps the array default 0, which matches no
 * case label.
 */
package app.core.auth;

import appevent.AppEvent;
import appevent.EventCategory;

// Maps enum ordinals to switch case labels.
public abstract class CallEventSwitchMap {
    /**
     * Indexed by EventCategory.ordinal(). Its length equals the number of EventCategory constants,
     * so every ordinal is in range.
     */
    public static final int[] $SwitchMap$appevent$EventCategory;

    static {
        // Example: if EventCategory had three constants, the published table would be [1, 0, 0].
        int[] mapping = new int[EventCategory.values().length];
        // Each write sits in a try block that swallows NoSuchFieldError. A failed lookup therefore
        // leaves that slot at 0 and does not abort class initialisation.
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        // The field is assigned once here and is read by switch statements through the enum's
        // ordinal.
        $SwitchMap$appevent$EventCategory = mapping;
        int[] eventMapping = new int[AppEvent.values().length];
        try {
            eventMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[14] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[10] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[4] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[1] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[9] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[13] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[6] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[11] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            AppEvent constant = AppEvent.APP_CLOSE;
            eventMapping[12] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
