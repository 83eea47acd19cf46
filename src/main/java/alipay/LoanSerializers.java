/*
 * Hands back the shared AlipayAccountResponseSerializer instance on each serializer call.
 */
package alipay;

import org.jetbrains.annotations.NotNull;

public final class LoanSerializers {

    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return AlipayAccountResponseSerializer.INSTANCE;
    }

}
