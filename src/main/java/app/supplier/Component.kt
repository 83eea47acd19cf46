package app.supplier

/**
 * The value supplier of a measurement flag (the Google Analytics for Firebase flags in stubs/sdk): [zza] reads the
 * flag's current value. The merged suppliers (TransfersRouter, BarcodeFactory, ...) pick the flag by their kind.
 */
interface Component {
    fun zza(): Any?
}
