/*
 * Function type taking five untyped arguments and returning an untyped result.
 */
package app.functions2;

import kotlin.Function;

public interface QuintFunction extends Function {
    Object invoke(Object t1, Object t2, Object t3, Object t4, Object t5);
}
