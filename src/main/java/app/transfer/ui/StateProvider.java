/*
 * Supplies a title on demand: invoke calls source.getTitle() each time and stores nothing. The
 * kind 0 branch and the default branch do the same thing, so the kind value never changes the
 * result.
 */
package app.transfer.ui;

import app.model16.MileVelActions;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment;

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
                KProperty[] properties = VectorSelectRedesignFragment.delegatedProperties;
                return source.getTitle();
            }
            default: {
                KProperty[] properties = VectorSelectRedesignFragment.delegatedProperties;
                return source.getTitle();
            }
        }
    }
}
