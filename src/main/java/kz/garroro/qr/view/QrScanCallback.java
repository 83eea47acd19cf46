/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package kz.garroro.qr.view;

public interface QrScanCallback {
}
