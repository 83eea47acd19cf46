/*
 * Function type taking four untyped arguments and returning an untyped result.
 */
package app.functions2;

import kotlin.Function;

public interface QuadFunction extends Function {
    Object invoke(Object t1, Object t2, Object t3, Object t4);
}
