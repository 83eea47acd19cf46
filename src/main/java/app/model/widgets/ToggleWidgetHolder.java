package app.model.widgets;

import org.jetbrains.annotations.NotNull;

/**
 * Companion-style holder that returns the serializer for transfer info.
 */
public final class ToggleWidgetHolder {
    @NotNull
    public final xb.a_2 serializer() {
        return TransferInfoSerializer.INSTANCE;
    }
}
