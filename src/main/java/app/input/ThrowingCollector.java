/*
 * A flow collector that fails on every emit by throwing the Throwable it was built with, so the
 * first value sent to it ends collection with that error.
 */
package app.input;

import kotlinx.coroutines.flow.FlowCollector;

public final class ThrowingCollector implements FlowCollector {

    public final Throwable error;

    public ThrowingCollector(Throwable error) {
        this.error = error;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // rethrows the stored error as it is, checked or not
        throw sneakyThrow(this.error);
    }

    /**
     * T is inferred as RuntimeException at the call site, so javac needs no throws clause. The
     * erased cast lets the original Throwable escape unchanged, and the RuntimeException return
     * type only lets emit write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
