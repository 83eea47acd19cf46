/*
 * Kotlin no-argument function for the info screen. Kind 0 ends the activity's flow if the fragment
 * still has a base activity, then returns Unit. Any other kind returns the fragment's arguments
 * cast to InfoScreenArgs, which throws if they are of another type.
 */
package app.parcel.factory;

import app.flow.async.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InfoScreenAction implements Function0 {
    public final int kind;
    public final InfoScreenFragment fragment;

    public InfoScreenAction(InfoScreenFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    BaseActivity baseActivity = fragment.getBaseActivity();
                    if (baseActivity != null) {
                        baseActivity.finishFlow();
                    }
                    return Unit.INSTANCE;
                }
            default:
                return (InfoScreenArgs) fragment.getArgs();
        }
    }
}
