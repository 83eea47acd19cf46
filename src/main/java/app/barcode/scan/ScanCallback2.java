/*
 * Interface with no members. It only tags the types that implement it.
 */
package app.barcode.scan;

public interface ScanCallback2 {
}
