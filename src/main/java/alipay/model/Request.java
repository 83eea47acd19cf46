package alipay.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;
import app.providers2.ComponentProvider;

@Serializable
public abstract class Request {

    @NotNull
    public static final RequestCompanion Companion = new RequestCompanion();

    /**
     * Built once on first access; with PUBLICATION racing threads may each build, but only the
     * first result is stored.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ComponentProvider(14));
}
