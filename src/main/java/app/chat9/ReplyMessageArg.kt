/*
 * A Parcelable action fetcher tied to one Message2. Context-menu actions of type UndefinedReply go
 * to ContextMenuHandler together with that message, and dismissal depends on whether
 * PdfDownloadFeature reports a dialog shown.
 */
package app.chat9

import android.os.Parcel
import android.os.Parcelable
import app.core.StateHolder
import app.factory.ServiceLocator
import app.messenger.popup.ActionFetcher
import app.message3.Message2
import app.message3.ParcelCreatorDispatch
import app.model.UndefinedReply
import app.model.WebLink
import app.navigation3.PdfDownloadFeature
import app.sync6.ContextMenuHandler

class ReplyMessageArg(val message: Message2) : ActionFetcher {

    /**
     * Only the message is parcelled, while both handlers come from ServiceLocator.stateHolder
     * keyed by class hashCode.
     */
    private val interactorProvider =
        ServiceLocator.stateHolder.lazyInstance<ContextMenuHandler>(ContextMenuHandler::class.hashCode(), true, ServiceLocator.stateHolder.defaultParameters())

    private val ratingProvider =
        ServiceLocator.stateHolder.let { stateHolder ->
            stateHolder.lazyInstance<PdfDownloadFeature>(
                PdfDownloadFeature::class.hashCode(),
                true,
                stateHolder.createScope(),
            )
        }

    override suspend fun fetchAction(action: WebLink): Result<*> {
        // Any other link is returned unchanged as a success, without touching the handler.
        if (action !is UndefinedReply) return Result.success(action)
        val interactor = interactorProvider.value
        return interactor.handleContextMenuItem(action, message)
    }

    /**
     * Returns true only while the feature reports its dialog as shown.
     */
    override fun canDismiss(): Boolean {
        val interactor = ratingProvider.value
        return interactor.isDialogShown
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(message, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyMessageArg> = ParcelCreatorDispatch(
            19,
        ) as Parcelable.Creator<ReplyMessageArg>
    }
}
