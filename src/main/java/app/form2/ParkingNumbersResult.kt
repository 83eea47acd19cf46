/*
 * A BaseVariant case that carries a list of parking number strings.
 */
package app.form2

class ParkingNumbersResult(val parkingNumbers: List<String>) : BaseVariant()
