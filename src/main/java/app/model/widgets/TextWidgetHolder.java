package app.model.widgets;

import org.jetbrains.annotations.NotNull;

/**
 * Companion-style holder that returns the serializer for transfer transaction requests.
 */
public final class TextWidgetHolder {
    @NotNull
    public final xb.a_2 serializer() {
        return TransferTransactionRequestSerializer.INSTANCE;
    }
}
