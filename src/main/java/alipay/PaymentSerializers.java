package alipay;

import org.jetbrains.annotations.NotNull;

/**
 * Companion returning the shared serializer singleton for its model.
 */
public final class PaymentSerializers {
    
    @NotNull
    public final xb.a_2 serializer() {
        return AlipayGetAuthCodeResponseSerializer.INSTANCE;
    }
}
