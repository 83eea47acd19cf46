package app.sheet

import java.io.Serializable
import supplier.MemoizingSupplier
import supplier.SerializableMemoizingSupplier
import supplier.ValueSupplier

/*
 * Guava's Suppliers.memoize that R8 merged into the CardComponents file (a delegate wrapped in
 * the memoizing supplier, the serializable one for a Serializable delegate), moved out as it stood
 * there. No file calls it; it stays listed.
 */

/**
 * A supplier that already memoizes is returned as it is, so it is never wrapped twice.
 */
fun memoize(delegate: ValueSupplier): ValueSupplier {
    if (delegate !is MemoizingSupplier && delegate !is SerializableMemoizingSupplier) {
        // A Serializable delegate gets the serializable wrapper, so it stays serializable.
        return if (delegate is Serializable) {
            SerializableMemoizingSupplier(delegate)
        } else {
            MemoizingSupplier(delegate)
        }
    }
    return delegate
}
