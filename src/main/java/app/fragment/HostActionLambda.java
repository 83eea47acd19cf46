package app.fragment;

import androidx.compose.runtime.Composer;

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
        // branch passes updateChangedFlags(1).
        switch(this.variant) {
            case 1: {
                final Composer composer = (Composer)composerArg;
                this.host.renderEmbeddedPlaceholder(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer)composerArg;
                this.host.renderScreen(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 0:
                final Composer composer = (Composer)composerArg;
                final int intValue = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                this.host.renderEmbeddedContent(composer, intValue);
                return Unit.INSTANCE;
        }
    }
}
