/*
 * Supplies a value for BlackScreenAlertDialog on demand: kind 0 builds a new ScenarioRunner bound
 * to the dialog, while any other kind dismisses the dialog, allowing state loss, and returns Unit.
 */
package alert.blackscreen;

import app.scenario3.ScenarioRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogLambda implements Function0 {

    public final int kind;
    public final BlackScreenAlertDialog owner;

    public DialogLambda(BlackScreenAlertDialog blackScreenAlertDialog, int i) {
        this.kind = i;
        this.owner = blackScreenAlertDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ScenarioRunner(owner);
            default:
                owner.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }
}
