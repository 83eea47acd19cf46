/*
 * Returns the shared TransferTransactionRequestSerializer singleton as a kotlinx KSerializer and
 * holds no state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class TextWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferTransactionRequestSerializer.INSTANCE;
    }
}
