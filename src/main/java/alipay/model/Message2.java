package alipay.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;
import app.providers2.ComponentProvider;

@Serializable
public abstract class Message2 {

    @NotNull
    public static final EventCompanion Companion = new EventCompanion();

    /**
     * Built once on first use; PUBLICATION mode lets racing threads each run the factory, but all
     * callers then see the first stored value.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ComponentProvider(15));
}
