/*
 * Companion-style accessor that returns the kotlinx serializer for OnboardingButtonResponse by
 * asking its companion.
 */
package app.models.config;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ConfigSerializerH {
    @NotNull
    public final KSerializer serializer() {
        return OnboardingButtonResponse.Companion.serializer();
    }
}
