/*
 * Static lookup tables that translate enum ordinals into the case numbers used by switch
 * statements. Each slot is filled in its own try block, so a NoSuchFieldError for a missing
 * constant leaves that slot at 0 instead of failing class initialization.
 */
package app.transfers.ui3;

import app.common.KindLookup;
import app.transfers.model.TransferKind;
import app.model16.FocusTarget;

public abstract class UiEventSwitchMap {
    // Maps enum ordinals to switch case numbers.
    public static final int[] transferMethodSwitchMap;

    static {
        // The index is the FocusTarget ordinal. For example, ordinal 1 maps to case 2, and
        // unfilled ordinals map to 0.
        int[] methodMap = new int[FocusTarget.values().length];
        try {
            methodMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FocusTarget byCard = FocusTarget.BY_CARD;
            methodMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        transferMethodSwitchMap = methodMap;
        int[] kindMap = new int[TransferKind.values().length];
        try {
            kindMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KindLookup lookup = TransferKind.lookup;
            kindMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KindLookup lookup = TransferKind.lookup;
            kindMap[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
