/*
 * Supplies AlipayScanResponseSerializer.INSTANCE through a single serializer accessor.
 */
package alipay;

import org.jetbrains.annotations.NotNull;

public final class OrderSerializers {

    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return AlipayScanResponseSerializer.INSTANCE;
    }

}
