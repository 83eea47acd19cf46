/*
 * A serializable Message2 subtype that carries a single recallAfter value. Equality, hashing and
 * text form all depend only on that long, and LoadingSerializer builds instances through the
 * constructor that checks fields.
 */
package alipay.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import org.jetbrains.annotations.NotNull;

@Serializable
public final class LoadingState extends Message2 {

    @NotNull
    public static final LoadingCompanion Companion = new LoadingCompanion();

    public final long recallAfter;

    // Deserialization constructor: bit 0 of seenFields marks recallAfter as present.
    public LoadingState(int seenFields, long recallAfter) {
        // Any seenFields with bit 0 clear, such as 0 or 2, ends in the missing-field exception,
        // while 1 or 3 passes.
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, LoadingSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.recallAfter = recallAfter;
    }

    public LoadingState(long recallAfter) {
        this.recallAfter = recallAfter;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadingState)) {
            return false;
        }
        LoadingState that = (LoadingState) other;
        // Two states with the same recallAfter are equal, so 500L and 500L compare equal whatever
        // their identity.
        return this.recallAfter == that.recallAfter;
    }

    @Override
    public final int hashCode() {
        long value = this.recallAfter;
        // Long.hashCode folds the high and low 32 bits together, which keeps hashCode consistent
        // with equals.
        return Long.hashCode(value);
    }

    @NotNull
    @Override
    public final String toString() {
        return "Loading(recallAfter=" + this.recallAfter + ")";
    }
}
