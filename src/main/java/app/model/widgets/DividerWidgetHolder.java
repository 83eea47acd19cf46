/*
 * Returns the shared ReceiptDataSerializer singleton as a kotlinx KSerializer and holds no state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class DividerWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return ReceiptDataSerializer.INSTANCE;
    }
}
