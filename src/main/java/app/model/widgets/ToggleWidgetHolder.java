/*
 * Returns the shared TransferInfoSerializer singleton as a kotlinx KSerializer and holds no state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class ToggleWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferInfoSerializer.INSTANCE;
    }
}
