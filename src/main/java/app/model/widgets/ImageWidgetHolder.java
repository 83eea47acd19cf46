package app.model.widgets;

import org.jetbrains.annotations.NotNull;

/**
 * Companion-style holder returning the serializer for extended transfer status info data.
 */
public final class ImageWidgetHolder {
    @NotNull
    public final xb.a_2 serializer() {
        return TransferStatusInfoExtDataSerializer.INSTANCE;
    }
}
