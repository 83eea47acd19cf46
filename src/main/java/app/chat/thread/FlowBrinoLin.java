/*
 * Builds a static lookup table from FlowStatus ordinals to switch case numbers when the class
 * loads. Slot 0 gets 1, slot 1 gets 2, and every other slot stays 0.
 */
package app.chat.thread;

import app.flow.outcome.FlowResultCompanion;
import app.flow.result.FlowResult;
import app.flow.state.FlowStatus;
import app.flow.status.FlowStatusCompanion;

public abstract class FlowBrinoLin {
    public static final int[] $SwitchMap$app$flow$state$FlowStatus;

    static {
        // Sized from FlowStatus.values(), so the table has exactly one slot per constant.
        int[] mapping = new int[FlowStatus.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError in one step leaves that slot
        // at 0 while the later steps still run.
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FlowStatusCompanion companion = FlowStatus.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$flow$state$FlowStatus = mapping;
        int[] resultMapping = new int[FlowResult.values().length];
        try {
            resultMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FlowResultCompanion companion = FlowResult.Companion;
            resultMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FlowResultCompanion companion = FlowResult.Companion;
            resultMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
