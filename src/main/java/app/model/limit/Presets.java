/*
 * Builds three ArgsProviders when the class loads: hours with (0, 18), and minutes and seconds
 * with (0, 59). Each gets its own PasswordInputState.
 */
package app.model.limit;

import app.core.util.ArgsProvider;
import app.model.spec.PasswordInputState;

public abstract class Presets {

    public static final ArgsProvider hours;

    public static final ArgsProvider minutes;

    public static final ArgsProvider seconds;

    static {
        // One ConfigHolder shared by all three providers, so they all reference the same holder
        // and its state.
        ConfigHolder configHolder = new ConfigHolder();
        hours = new ArgsProvider(new PasswordInputState(GetAlipayOPayResultUseCase.INSTANCE), 0, 18, configHolder, 8);
        minutes = new ArgsProvider(new PasswordInputState(Note.INSTANCE), 0, 59, configHolder, 8);
        seconds = new ArgsProvider(new PasswordInputState(ActionCallback.INSTANCE), 0, 59, configHolder, 8);
    }
}
