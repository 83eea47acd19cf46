/*
 * Wraps any non-null value in a single holder object.
 */
package app.facecheck.event

class DataHolder(val data: Any)
