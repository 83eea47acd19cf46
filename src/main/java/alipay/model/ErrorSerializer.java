/*
 * Holder in companion style whose serializer() returns the serializer from HandleByPsp's
 * companion.
 */
package alipay.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ErrorSerializer {

    @NotNull
    public final KSerializer serializer() {
        return HandleByPsp.Companion.serializer();
    }

}
