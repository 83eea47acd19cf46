/*
 * Holds a list of parking number strings as a plain read-only value.
 */
package billing

class ParkingNumbers(
	val parkingNumbers: List<String>
)
