/*
 * Returns the same lazily built serializer that EmptyWidgetData keeps, so both share one instance.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class EmptyWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return (kotlinx.serialization.KSerializer) ((kotlin.Lazy) EmptyWidgetData.cachedSerializer).getValue();
    }
}
