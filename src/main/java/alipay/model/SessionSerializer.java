package alipay.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

/**
 * Holder in companion style whose serializer() returns the serializer from AlipayOpayOpenUrl's
 * companion.
 */
public final class SessionSerializer {

    @NotNull
    public final KSerializer serializer() {
        return AlipayOpayOpenUrl.Companion.serializer();
    }

}
