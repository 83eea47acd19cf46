/*
 * An empty interface; it declares no methods, properties or constants.
 */
package timing

interface TimeoutProvider
