package app.payment.accountinfo;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

public final class InformerDataResponseCompanion {
    /**
     * Returns the shared serializer instance instead of creating one per call.
     */
    @NotNull
    public final ModelSerializer serializer() {
        return InformerDataResponseSerializer.instance;
    }
}
