package app.serialization;

import org.jetbrains.annotations.NotNull;

import xb.KSerializer;

/**
 * Returns the request serializer instance; no new object is created per call.
 */
public final class RequestSerializer {
    @NotNull
    public final KSerializer serializer() {
        return PushReportRequestSerializer.INSTANCE;
    }
}
