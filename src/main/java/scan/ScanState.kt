package scan

/** A scanner's state as app.text2.CommonHelpers.prepareSession reads it: the session it runs now. */
interface ScanState {
    fun currentSession(): ScanSession
}
