package app.model.widgets;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the polymorphic serializer that picks the concrete widget data type.
 */
public final class WidgetDataHolder {
    @NotNull
    public final xb.a_2 serializer() {
        return TransferDataPolymorphicSerializer.INSTANCE;
    }
}
