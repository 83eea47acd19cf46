/*
 * Returns the shared TransferSubscriptionDataSerializer singleton as a kotlinx KSerializer and
 * holds no state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class ListWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferSubscriptionDataSerializer.INSTANCE;
    }
}
