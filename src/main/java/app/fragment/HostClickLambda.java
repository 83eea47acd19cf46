package app.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.flow.action.ActionType;
import app.flow.action.AttributeChangeListener;
import app.flow.action.EmptyAction;

public final class HostClickLambda implements Function0 {
    public final int variant;
    public final RegionFragment host;

    public HostClickLambda(RegionFragment host, int variant) {
        this.variant = variant;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        // Variant 0 submits AttributeChangeListener and 1 submits EmptyAction; any other value
        // submits ActionType.
        switch(this.variant) {
            default: {
                this.host.getViewModel().submitAction(ActionType.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                this.host.getViewModel().submitAction(EmptyAction.INSTANCE);
                return Unit.INSTANCE;
            }
            case 0: {
                this.host.getViewModel().submitAction(AttributeChangeListener.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
