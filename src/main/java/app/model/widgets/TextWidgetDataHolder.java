/*
 * Returns the PcmSerializer singleton, which TextWidgetData's Companion hands out as its
 * serializer.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class TextWidgetDataHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return PcmSerializer.INSTANCE;
    }
}
