/*
 * Serializable SubscriptionInfoExt subtype with one optional message; its Companion returns
 * SubscriptionInfoExtSimpleSerializer through TSerializerHolder.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable
public final class SimplePayload extends SubscriptionInfoExt {

    public final String message;

    @NotNull
    public static final TSerializerHolder Companion = new TSerializerHolder();

    /**
     * Bit 1 of seen0 keeps message; when that bit is clear, message is null.
     */
    public SimplePayload(int seen0, String message) {
        if ((seen0 & 1) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
    }
}
