package viewstate

/**
 * The lifecycle stage of the face check screen, as FaceCheckFragment reports it (ViewStateAction)
 * and ChangeViewStateEvent carries it; parcels hold it by [name].
 */
enum class ViewState {
    CREATE,
    RESUME,
    STOP,
    DESTROY,
}
