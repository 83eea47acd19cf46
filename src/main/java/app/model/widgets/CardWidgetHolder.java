/*
 * Returns the shared TransferWidgetButtonDataSerializer singleton as a kotlinx KSerializer and
 * holds no state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class CardWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferWidgetButtonDataSerializer.INSTANCE;
    }
}
