package alipay.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.jetbrains.annotations.NotNull;

// Serialized through lazySerializer (a SealedClassSerializer); not @Serializable: the serialization plugin
// cannot read a Java superclass's properties, so its Kotlin @Serializable subclasses would not compile.
public abstract class Request {

    @NotNull
    public static final RequestCompanion Companion = new RequestCompanion();

    /**
     * Built once on first access; with PUBLICATION racing threads may each build, but only the
     * first result is stored.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ScanResultSerializerProvider());
}
