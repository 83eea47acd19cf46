package navigation

import links.DeepLinkType

/**
 * The kind of navigation the payments mini-app was opened with, under the name the history bill
 * dialog's cancel compares it by (cancelPaymentItem: `deepLinks.state.type == NavigationType.NEW`). Its
 * twin, the redesigned receipt's cancel (receipt.cancelPayment), makes the same comparison against
 * links.DeepLinkType.NEW, so both read one enum.
 */
typealias NavigationType = DeepLinkType
