package alipay.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.jetbrains.annotations.NotNull;

// Serialized through lazySerializer (a SealedClassSerializer); not @Serializable: the serialization plugin
// cannot read a Java superclass's properties, so its Kotlin @Serializable subclasses would not compile.
public abstract class Message2 {

    @NotNull
    public static final EventCompanion Companion = new EventCompanion();

    /**
     * Built once on first use; PUBLICATION mode lets racing threads each run the factory, but all
     * callers then see the first stored value.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new StaticQrResultSerializerProvider());
}
