/*
 * Wraps a single URL string as a value type.
 */
package app.checkout2

data class LaunchUrlExt(val url: String)
