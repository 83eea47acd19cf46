/*
 * Carries one fixed Int, kind, exposed to Java as a plain field.
 */
package lambdas

class IndexedLambda(@JvmField val kind: Int)
