/*
 * Builds switch lookup tables indexed by enum ordinal for NavBarMode, NavBarStyle and
 * NavBarAction. Each entry holds a 1-based case number, and 0 means no case. Each entry is set
 * inside its own try block, so a NoSuchFieldError leaves that entry at 0 without stopping the
 * others.
 */
package app.ui.navbar;

import android.os.Parcelable;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$app$ui$navbar$NavBarMode;

    static {
        // Mode ordinal 1 maps to case 1 and ordinal 0 maps to case 2, so these case numbers run in
        // the reverse of the enum order.
        int[] modeMap = new int[NavBarMode.values().length];
        try {
            modeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading CREATOR touches the enum class at run time, and if the field is missing the
            // resulting NoSuchFieldError is caught here.
            Parcelable.Creator<NavBarMode> creator = NavBarMode.CREATOR;
            modeMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$navbar$NavBarMode = modeMap;
        // The style and action tables both map ordinal n to case n plus 1.
        int[] styleMap = new int[NavBarStyle.values().length];
        try {
            styleMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<NavBarStyle> creator = NavBarStyle.CREATOR;
            styleMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<NavBarStyle> creator = NavBarStyle.CREATOR;
            styleMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] actionMap = new int[NavBarAction.values().length];
        try {
            actionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<NavBarAction> creator = NavBarAction.CREATOR;
            actionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<NavBarAction> creator = NavBarAction.CREATOR;
            actionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<NavBarAction> creator = NavBarAction.CREATOR;
            actionMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<NavBarAction> creator = NavBarAction.CREATOR;
            actionMap[4] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
