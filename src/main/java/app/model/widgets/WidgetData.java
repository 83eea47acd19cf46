/*
 * Abstract base for widget payloads, serialized polymorphically through
 * TransferDataPolymorphicSerializer and also reachable via its Companion.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable(with = TransferDataPolymorphicSerializer.class)
public abstract class WidgetData {
    @NotNull
    public static final WidgetDataHolder Companion = new WidgetDataHolder();
}
