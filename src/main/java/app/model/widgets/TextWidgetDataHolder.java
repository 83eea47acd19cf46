package app.model.widgets;

import org.jetbrains.annotations.NotNull;

/**
 * Companion-style holder that returns the serializer for text widget data.
 */
public final class TextWidgetDataHolder {
    @NotNull
    public final xb.a_2 serializer() {
        return PcmSerializer.INSTANCE;
    }
}
