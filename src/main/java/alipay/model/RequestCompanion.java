package alipay.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class RequestCompanion {

    @NotNull
    public final KSerializer serializer() {
        // Request's shared lazySerializer builds the serializer on the first call, and every later
        // call gets the same object.
        return (KSerializer) ((Lazy) Request.lazySerializer).getValue();
    }

}
