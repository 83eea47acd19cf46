package alipay;

import org.jetbrains.annotations.NotNull;

/**
 * Companion returning the shared serializer singleton for its model.
 */
public final class TokenSerializers {
    
    @NotNull
    public final xb.a_2 serializer() {
        return AlipayScanDataSerializer.INSTANCE;
    }

}
