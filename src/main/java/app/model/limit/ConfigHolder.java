/*
 * Holds one PasswordInputState, built from ItemGroup.INSTANCE when the holder is created.
 */
package app.model.limit;

import app.model.spec.PasswordInputState;

public final class ConfigHolder {
    public final PasswordInputState state = new PasswordInputState(ItemGroup.INSTANCE);
}
