/*
 * Returns the shared TransferSubscriptionExtDataSerializer singleton as a kotlinx KSerializer and
 * holds no state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class InputWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferSubscriptionExtDataSerializer.INSTANCE;
    }
}
