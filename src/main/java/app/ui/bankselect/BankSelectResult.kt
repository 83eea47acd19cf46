package app.ui.bankselect

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The close result of the international transfer's backdrops: app.callbacks.ClickHandler3 sends this one object under
 * the bank select backdrop's result key (kind 6, its close icon) and the account select backdrop's (kind 14). The
 * transfer screen's listener (app.deferred.TransferResultListener) acts only on a selection, so a close is ignored.
 */
@Parcelize
object BankSelectResult : Parcelable
