/*
 * Resolves InformerData's lazy serializer: the first call runs the provider and later calls get
 * the stored value.
 */
package app.payment.accountinfo;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class LazySerializerAccessor {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) InformerData.lazySerializer).getValue();
    }
}
