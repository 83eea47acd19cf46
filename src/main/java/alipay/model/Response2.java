package alipay.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.jetbrains.annotations.NotNull;

// Serialized through lazySerializer (a SealedClassSerializer); not @Serializable: the serialization plugin
// cannot read a Java superclass's properties, so its Kotlin @Serializable subclasses would not compile.
public abstract class Response2 {

    @NotNull
    public static final MessageCompanion Companion = new MessageCompanion();

    /**
     * Built once on first access; under PUBLICATION concurrent first readers may each build one,
     * but only one is kept.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new PreparePaymentResultSerializerProvider());
}
