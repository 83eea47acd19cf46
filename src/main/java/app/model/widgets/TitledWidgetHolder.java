/*
 * Returns the ThankYouPageButtonSerializer singleton, which TitledWidgetData's Companion hands out
 * as its serializer.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

public final class TitledWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return ThankYouPageButtonSerializer.INSTANCE;
    }
}
