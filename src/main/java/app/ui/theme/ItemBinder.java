package app.ui.theme;

import F0.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose lambda that reapplies the theme setup with the captured flag and content.
 */
public final class ItemBinder implements Function2 {

    public final boolean enabled;
    public final N0.b_2 state;

    public ItemBinder(boolean enabled, N0.b_2 content, int changed) {
        this.enabled = enabled;
        this.state = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        l_2 composer = (l_2) obj;
        ((Integer) obj2).getClass();
        // The value 49 is passed through F0.d_2.Y and used as the composer flags.
        ThemeSetup.SetupTheme(this.enabled, this.state, composer, F0.d_2.Y(49));
        return Unit.INSTANCE;
    }
}
