/*
 * Holds an optional AuthCodeData header and an optional BaseError body. Each is kept only when its
 * bit in the seen mask is set (bit 0 for the header, bit 1 for the body) and is null otherwise.
 * Companion returns AlipayGetAuthCodeResponseSerializer.
 */
package alipay;

import base.error.BaseError;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable
public final class OptionalPayload {

    @NotNull
    public static final PaymentSerializers Companion = new PaymentSerializers();

    public final AuthCodeData header;
    public final BaseError body;

    public OptionalPayload(int seen, AuthCodeData header, BaseError body) {
        if ((seen & 1) == 0) {
            this.header = null;
        } else {
            this.header = header;
        }

        if ((seen & 2) == 0) {
            this.body = null;
        } else {
            this.body = body;
        }

    }

}
