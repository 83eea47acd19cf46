/*
 * Builds ordinal-to-case tables for Modes, ModeStep and ModeFlag when the class loads, and keeps
 * the Modes table in a public field.
 */
package model.mode;

import android.os.Parcelable;

// ordinal lookup tables used by switch statements
public abstract class ModeBrinoLin {
    /**
     * Indexed by Modes ordinal; each value is the case number a switch uses.
     */
    public static final int[] $SwitchMap$mode$Modes;

    static {
        // Case order differs from ordinal order: ordinal 2 is case 1, ordinal 0 is case 2 and
        // ordinal 1 is case 3. The writes need at least three constants, because an out-of-range
        // index is not caught and would fail class loading.
        int[] is = new int[Modes.values().length];
        try {
            is[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<Modes> creator = Modes.CREATOR;
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<Modes> creator = Modes.CREATOR;
            is[1] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$mode$Modes = is;
        // ModeStep ordinals 0 to 6 map in order to cases 1 to 7.
        int[] is1 = new int[ModeStep.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ModeStep> creator = ModeStep.CREATOR;
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ModeStep> creator = ModeStep.CREATOR;
            is1[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ModeStep> creator = ModeStep.CREATOR;
            is1[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ModeStep> creator = ModeStep.CREATOR;
            is1[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ModeStep> creator = ModeStep.CREATOR;
            is1[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ModeStep> creator = ModeStep.CREATOR;
            is1[6] = 7;
        } catch (NoSuchFieldError e) {}
        // ModeFlag ordinals 0 and 1 map to cases 1 and 2.
        int[] is2 = new int[ModeFlag.values().length];
        try {
            is2[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ModeFlag> creator = ModeFlag.CREATOR;
            is2[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
