package app.payment.accountinfo;

import org.jetbrains.annotations.NotNull;

import runtime.LazyFactory;
import kotlin.LazyThreadSafetyMode;
import providers.ProviderFactory;
import serialization.Serializable2;

@Serializable2
public abstract class InformerData {
    @NotNull
    public static final LazySerializerAccessor Companion = new LazySerializerAccessor();
    public static final Object lazySerializer;

    static {
        // The serializer is made by the factory on first access, not at class load.
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.PUBLICATION;
        ProviderFactory factory = new ProviderFactory(10);
        lazySerializer = LazyFactory.create(lazyMode, factory);
    }
}
