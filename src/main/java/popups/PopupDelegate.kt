package popups

/**
 * The screen a [kz.garroro.mobile.modules.messenger.views.widgets.PopupView] reports to
 * (GroupsListFragment sets itself as the popup's delegate). No caller names a callback yet, so it
 * declares none.
 */
interface PopupDelegate
