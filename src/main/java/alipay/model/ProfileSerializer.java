package alipay.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

/**
 * Holder in companion style whose serializer() returns the serializer from PaymentCode's
 * companion.
 */
public final class ProfileSerializer {

    @NotNull
    public final KSerializer serializer() {
        return PaymentCode.Companion.serializer();
    }

}
