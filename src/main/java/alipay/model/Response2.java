package alipay.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;
import app.providers2.ComponentProvider;

@Serializable
public abstract class Response2 {

    @NotNull
    public static final MessageCompanion Companion = new MessageCompanion();

    /**
     * Built once on first access; under PUBLICATION concurrent first readers may each build one,
     * but only one is kept.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ComponentProvider(16));
}
