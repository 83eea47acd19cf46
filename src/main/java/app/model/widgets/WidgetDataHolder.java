/*
 * Returns the same polymorphic serializer that WidgetData's annotation names, for code that goes
 * through the Companion.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class WidgetDataHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferDataPolymorphicSerializer.INSTANCE;
    }
}
