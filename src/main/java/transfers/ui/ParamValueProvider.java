/*
 * Lazily yields one field of the owner fragment's TransferArgs: key for kind 0, value for any
 * other kind.
 */
package transfers.ui;

import app.base5.BaseFragment;
import app.util2.AnalyticsKey;

import kotlin.jvm.functions.Function0;

public final class ParamValueProvider implements Function0 {
    public final EcommCheckFragment owner;
    public final int kind;

    public ParamValueProvider(EcommCheckFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        BaseFragment fragment = this.owner;
        switch (kind) {
            case 0:
                AnalyticsKey analyticsKey = EcommCheckFragment.Companion;
                // Arguments are fetched afresh on every invoke; an argument object that is not
                // TransferArgs throws ClassCastException.
                return ((TransferArgs) fragment.getArgs()).key;
            default:
                AnalyticsKey analyticsKey2 = EcommCheckFragment.Companion;
                return ((TransferArgs) fragment.getArgs()).value;
        }
    }
}
