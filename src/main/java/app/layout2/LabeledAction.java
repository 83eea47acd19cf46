/*
 * Immutable pairing of a text label, taken from the title argument, with a zero-argument action.
 */
package app.layout2;

import kotlin.jvm.functions.Function0;

public final class LabeledAction {

    public final String label;
    public final Function0 action;

    public LabeledAction(String title, Function0 action) {
        label = title;
        this.action = action;
    }

}
