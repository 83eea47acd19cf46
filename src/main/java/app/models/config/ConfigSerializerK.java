/*
 * Companion-style accessor that returns the kotlinx serializer for OnboardingResponse by asking
 * its companion.
 */
package app.models.config;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ConfigSerializerK {
    @NotNull
    public final KSerializer serializer() {
        return OnboardingResponse.Companion.serializer();
    }
}
