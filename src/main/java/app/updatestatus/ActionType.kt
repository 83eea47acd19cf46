package app.updatestatus

import kz.garroro.mobile.core.update.model.CustomUpdateType

/**
 * The kind of update the user accepted (REQUIRED, or WEBVIEW for the custom link): the older
 * layer's update type, under the name the newer update screens import. Its alias is what
 * UpdateController stores as the accepted type.
 */
typealias ActionType = CustomUpdateType
