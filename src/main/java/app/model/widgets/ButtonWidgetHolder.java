/*
 * Returns the shared TransferStatusInfoDataSerializer singleton as a kotlinx KSerializer and holds
 * no state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class ButtonWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferStatusInfoDataSerializer.INSTANCE;
    }
}
