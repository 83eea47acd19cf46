package app.model.widgets;

import org.jetbrains.annotations.NotNull;

/**
 * Companion-style holder that returns the serializer for thank-you page buttons.
 */
public final class TitledWidgetHolder {
    @NotNull
    public final xb.a_2 serializer() {
        return ThankYouPageButtonSerializer.INSTANCE;
    }
}
