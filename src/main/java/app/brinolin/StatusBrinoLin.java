/*
 * Builds two switch tables when the class loads, one per enum: Status ordinals 1, 2 and 0 map to
 * cases 1, 2 and 3, and StatusType ordinals 4 and 3 map to cases 1 and 2. Any ordinal not set
 * keeps 0 and so matches no case.
 */
package app.brinolin;

import app.status.Status;
import app.status.StatusType;
import app.statuscompanion.StatusCompanion;
import app.statustypecompanion.StatusTypeCompanion;

public abstract

class StatusBrinoLin {
    public static final int[] $SwitchMap$app$status$Status;
    public static final int[] $SwitchMap$app$status$StatusType;

    // enum ordinal -> switch case index
    static {
        int[] iArr = new int[Status.values().length];
        try {
            StatusCompanion companion = Status.companion;
            iArr[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            StatusCompanion companion = Status.companion;
            iArr[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            StatusCompanion companion = Status.companion;
            iArr[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$status$Status = iArr;
        // Built only after the Status table is stored; StatusType needs at least five constants
        // for the write at index 4.
        int[] iArr2 = new int[StatusType.values().length];
        try {
            StatusTypeCompanion companion = StatusType.companion;
            iArr2[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            StatusTypeCompanion companion = StatusType.companion;
            iArr2[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$status$StatusType = iArr2;
    }
}
