/*
 * Empty subclass of CoroutineSuspendedMarker that adds no members or behaviour.
 */
package app.barcode.result;

import markers.CoroutineSuspendedMarker;

public final class ScanResultHolder extends CoroutineSuspendedMarker {
}
