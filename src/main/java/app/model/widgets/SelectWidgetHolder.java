/*
 * Returns the shared TransferInfoExtDataSerializer singleton as a kotlinx KSerializer and holds no
 * state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class SelectWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferInfoExtDataSerializer.INSTANCE;
    }
}
