package alipay.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

/**
 * Holder in companion style whose serializer() returns the serializer from TypButton's companion.
 */
public final class OrderSerializer {

    @NotNull
    public final KSerializer serializer() {
        return TypButton.Companion.serializer();
    }

}
