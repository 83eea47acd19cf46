package alipay.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

/**
 * Holder in companion style whose serializer() always returns the one LoadingSerializer.INSTANCE
 * object.
 */
public final class LoadingCompanion {

    @NotNull
    public final KSerializer serializer() {
        return LoadingSerializer.INSTANCE;
    }
}
