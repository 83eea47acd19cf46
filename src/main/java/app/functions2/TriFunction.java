package app.functions2;

import runtime.FunctionMarker;

/**
 * Three-argument untyped function; callers cast each argument and the result.
 */
public interface TriFunction extends FunctionMarker {
    Object invoke(Object t1, Object t2, Object t3);
}
