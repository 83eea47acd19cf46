package dialog

/**
 * The notification offer's repository, as its view model factory (app.offer.ViewModelInitializer)
 * makes it, by kind (1); OfferViewModel takes it and reads none of its members.
 */
class AlertDialogFactory(val kind: Int)
