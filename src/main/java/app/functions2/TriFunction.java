/*
 * Function type taking three untyped arguments and returning an untyped result.
 */
package app.functions2;

import kotlin.Function;

public interface TriFunction extends Function {
    Object invoke(Object t1, Object t2, Object t3);
}
