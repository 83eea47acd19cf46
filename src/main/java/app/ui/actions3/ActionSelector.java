package app.ui.actions3;

import app.compose.state.ComposerUtils;

import app.ui.counter.Credentials;

import kotlin.jvm.functions.Function0;

/**
 * Variant 0 picks the action kind; any other variant builds the initial counter state.
 */
public final class ActionSelector implements Function0 {

    public final int variant;
    public final Credentials config;

    public ActionSelector(Credentials credentials, int i) {
        this.variant = i;
        this.config = credentials;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // A deletable config yields DELETE in place of DECREASE.
                if (this.config.deletable) {
                    return AttributeChangeListener.DELETE;
                }
                return AttributeChangeListener.DECREASE;
            default:
                Credentials credentials = this.config;
                // The initial value is clamped to the closed range from min to max before it is
                // wrapped as state.
                return ComposerUtils.mutableIntState(kotlin.ranges.d_2.g(credentials.value, credentials.min, credentials.max));
        }
        }
}
