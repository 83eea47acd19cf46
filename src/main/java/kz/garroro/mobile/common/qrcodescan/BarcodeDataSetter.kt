/*
 * A single-method contract for anything that accepts a scanned barcode value.
 */
package kz.garroro.mobile.common.qrcodescan

interface BarcodeDataSetter {
    fun setBarcodeValue(value: String)
}
