package app.model.widgets;

import org.jetbrains.annotations.NotNull;

/**
 * Companion-style holder that returns the serializer for transfer subscription data.
 */
public final class ListWidgetHolder {
    @NotNull
    public final xb.a_2 serializer() {
        return TransferSubscriptionDataSerializer.INSTANCE;
    }
}
