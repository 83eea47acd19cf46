package alipay.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class MessageCompanion {

    @NotNull
    public final KSerializer serializer() {
        // Returns Response2's serializer, which Response2's shared lazySerializer builds on first
        // request and then reuses.
        return (KSerializer) ((Lazy) Response2.lazySerializer).getValue();
    }
}
