package dialoghost

/**
 * A host activity that shows popups (alerts) for its screens and actors; at most one is shown,
 * a new one dismisses the one before.
 */
interface DialogHost {
    fun onShowPopup(popupPresenter: HostPopup)
}
