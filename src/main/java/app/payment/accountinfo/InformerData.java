/*
 * Holds InformerData's serializer as a kotlin Lazy built from InformerDataSerializerProvider;
 * LazySerializerAccessor, the Companion, unwraps it on demand.
 */
package app.payment.accountinfo;

import org.jetbrains.annotations.NotNull;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;

public abstract class InformerData {
    @NotNull
    public static final LazySerializerAccessor Companion = new LazySerializerAccessor();
    public static final Object lazySerializer;

    static {
        // PUBLICATION lets concurrent first calls each run the provider, but only one result is
        // kept and returned to all.
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.PUBLICATION;
        InformerDataSerializerProvider factory = new InformerDataSerializerProvider();
        lazySerializer = LazyKt.lazy(lazyMode, factory);
    }
}
