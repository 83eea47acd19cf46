/*
 * Returns the kotlinx KSerializer for SmsRequestBraleRia by delegating to its companion object.
 */
package app.transfers.sms;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return SmsRequestBraleRia.Companion.serializer();
    }
}
