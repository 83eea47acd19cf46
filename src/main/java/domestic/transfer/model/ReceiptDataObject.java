package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import app.facecheck.submit.DependencyFactory;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.result.LazyValue;

import serialization.KSerializer;
import serialization.Serializable2;

@Serializable2
public final class ReceiptDataObject extends ReceiptDataBase {
    @NotNull
    public static final ReceiptDataObject INSTANCE = new ReceiptDataObject();
    /**
     * Built lazily; publication mode lets concurrent first calls race, and only one result is
     * kept.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DependencyFactory(16));

    @Override
    public final boolean equals(Object other) {
        // Any ReceiptDataObject counts as equal, matching the single INSTANCE; the fixed hashCode
        // keeps them consistent.
        return this == other || (other instanceof ReceiptDataObject);
    }

    @Override
    public final int hashCode() {
        return 1266709597;
    }

    @Override
    public final String toString() {
        return "EmptyWidgetModel";
    }

    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((LazyValue) $cachedSerializer$delegate).getValue();
    }
}
