package app.model.serializers;

import org.jetbrains.annotations.NotNull;

/**
 * Companion-style holder that returns the serializer for term responses.
 */
public final class ScreenDataHolder {
    @NotNull
    public final xb.a_2 serializer() {
        return TermResponseSerializer.INSTANCE;
    }
}
