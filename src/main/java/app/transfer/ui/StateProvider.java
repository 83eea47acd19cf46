package app.transfer.ui;

import app.model16.MileVelActions;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Supplies the alert title lazily; both kind values return the same field.
 */
public final class StateProvider
        implements Function0 {

    public final int kind;

    public final MileVelActions source;

    public StateProvider(MileVelActions source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        MileVelActions source = this.source;

        switch (kind) {
            case 0: {
                KProperty[] properties = TransferProcessFragment.delegatedProperties;
                return source.title;
            }
            default: {
                KProperty[] properties = TransferProcessFragment.delegatedProperties;
                return source.title;
            }
        }
    }
}
