/*
 * Marker interface extending kotlin.Function that declares no methods of its own.
 */
package app.functions2;

import kotlin.Function;

public interface FunctionJ extends Function {
}
