/*
 * Function type taking six untyped arguments and returning an untyped result.
 */
package app.functions2;

import kotlin.Function;

public interface SextFunction extends Function {
    Object invoke(Object t1, Object t2, Object t3, Object t4, Object t5, Object t6);
}
