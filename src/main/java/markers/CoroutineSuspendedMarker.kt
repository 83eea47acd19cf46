package markers

/**
 * Common base of the result marker types in app.barcode.result; its subclasses extend it with
 * a no-argument constructor and add nothing else.
 */
abstract class CoroutineSuspendedMarker
