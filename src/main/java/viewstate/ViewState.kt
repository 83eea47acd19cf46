package viewstate

/**
 * The lifecycle stage of the face check screen, as FaceCheckFragment reports it (ViewStateAction)
 * and ChangeViewStateEvent carries it; parcels hold it by [name].
 */
enum class ViewState {
    CREATE,
    RESUME,
    STOP,
    DESTROY;

    /** The stage as the face check's server log sends it (VerificationSession's "viewLifeCycle"): its name. */
    val state: String get() = name
}
