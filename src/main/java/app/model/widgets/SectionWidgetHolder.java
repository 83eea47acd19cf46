/*
 * Returns the shared TransferReceiptExtDataSerializer singleton as a kotlinx KSerializer and holds
 * no state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class SectionWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferReceiptExtDataSerializer.INSTANCE;
    }
}
