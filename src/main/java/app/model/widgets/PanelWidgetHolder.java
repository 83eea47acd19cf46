/*
 * Returns the shared TransferButtonExtDataSerializer singleton as a kotlinx KSerializer and holds
 * no state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class PanelWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferButtonExtDataSerializer.INSTANCE;
    }
}
