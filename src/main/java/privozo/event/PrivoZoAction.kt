package privozo.event

/**
 * What the PrivoZo (trust identity) dialog tells its view model (PrivoZoViewModel.onAction): the
 * check [Failed], or the user closed the dialog (app.parcel10.DialogClosed).
 */
abstract class PrivoZoAction {

    /** The check failed (LambdaDispatcher kind 17). */
    object Failed : PrivoZoAction()
}
