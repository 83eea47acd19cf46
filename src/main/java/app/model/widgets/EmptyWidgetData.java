/*
 * Stateless singleton subtype of WidgetData. Its serializer is built lazily on first request and
 * then shared.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable
public final class EmptyWidgetData extends WidgetData {
    
    /**
     * PUBLICATION mode lets concurrent first calls each build a serializer, but only one result is
     * kept. EmptyWidgetHolder reads this same field.
     */
    public static final Object cachedSerializer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(18));
    @NotNull
    public static final EmptyWidgetData INSTANCE = new EmptyWidgetData();

    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return (kotlinx.serialization.KSerializer) ((kotlin.Lazy) cachedSerializer).getValue();
    }

    @Override
    public final String toString() {
        return "EmptyWidgetData";
    }

    @Override
    public final int hashCode() {
        // A fixed hash is consistent with equals, which treats every EmptyWidgetData instance as
        // equal to every other.
        return -643114158;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof EmptyWidgetData)) {
                return false;
            }
        }
        return true;
    }
}
