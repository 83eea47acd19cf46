/*
 * Returns the kotlinx.serialization serializer for PushReportRequest through its companion object.
 */
package app.serialization;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class RequestSerializer {
    @NotNull
    public final KSerializer serializer() {
        return PushReportRequest.Companion.serializer();
    }
}
