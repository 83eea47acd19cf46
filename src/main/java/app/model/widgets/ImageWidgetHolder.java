/*
 * Returns the shared TransferStatusInfoExtDataSerializer singleton as a kotlinx KSerializer and
 * holds no state.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class ImageWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferStatusInfoExtDataSerializer.INSTANCE;
    }
}
