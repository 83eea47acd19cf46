package app.fragment;

import F0.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HostActionLambda implements Function2 {
    public final int variant;
    public final RegionFragment host;

    public HostActionLambda(RegionFragment host, int changed, int variant) {
        this.variant = variant;
        this.host = host;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Variant 0 draws the embedded content and 1 draws the placeholder; every other value
        // draws the full screen. The changed argument given to the constructor is not used: each
        // branch passes Y(1).
        switch(this.variant) {
            case 1: {
                final l_2 composer = (l_2)composerArg;
                this.host.renderEmbeddedPlaceholder(composer, F0.d_2.Y(1));
                return Unit.INSTANCE;
            }
            default: {
                final l_2 composer = (l_2)composerArg;
                this.host.renderScreen(composer, F0.d_2.Y(1));
                return Unit.INSTANCE;
            }
            case 0:
                final l_2 composer = (l_2)composerArg;
                final int intValue = F0.d_2.Y(1);
                this.host.renderEmbeddedContent(composer, intValue);
                return Unit.INSTANCE;
        }
    }
}
