package alipay.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

/**
 * Returns Message2's serializer, which Message2's shared lazySerializer builds on first request
 * and then reuses.
 */
public final class EventCompanion {

    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) Message2.lazySerializer).getValue();
    }
}
