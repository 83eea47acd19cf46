package app.model.serializers;

import org.jetbrains.annotations.NotNull;

/**
 * Companion-style holder that returns the serializer for the extended terms wrapper.
 */
public final class StatusDataHolder {
    @NotNull
    public final xb.a_2 serializer() {
        return TermsExtResponseWrapperSerializer.INSTANCE;
    }
}
