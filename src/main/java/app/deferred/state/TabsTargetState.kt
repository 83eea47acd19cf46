package app.deferred.state

import account.AccountBase

/**
 * A transfer target chosen through the international transfer screen's tabs: the card, phone and
 * QR accounts TransfersViewModel.buildTabsState makes (the saved card, SavedCardState, is the other
 * kind of target); InternationalTransferEventHandler shows the tabs for it instead of the dropdown.
 */
interface TabsTargetState : AccountBase
