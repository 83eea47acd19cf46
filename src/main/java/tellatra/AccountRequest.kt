/*
 * Route that opens the PDF at link, asking for authorization first when link matches params and no
 * session is active. navigate matches the link's string form against params with
 * ReaderUtils.findMatch. A non-empty match with no active UserSession sends an
 * AuthPdfResultCallback through the MiniAppRouter on the activity's flow host and stops there.
 * Otherwise AppUtils downloads and opens the document.
 */
package tellatra

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.model4.EnablableItem
import app.chat.model2.DeepLink2
import app.sheet.EventDeleter
import app.document.tasks.ComponentHolder
import app.message2.ParcelCreator
import miniapp.core.MiniAppRoute
import app.navigation3.MiniAppRouter
import app.net.AppUtils
import app.user.session.ServiceLocator
import app.user.session.UserSession
import analytics9.TargetAnalyticData
import matching.ReaderUtils
import kz.garroro.mobile.document.impl.navigation.PdfTarget.AuthPdfResultCallback

/**
 * Represents a MiniApp route for opening a PDF document.
 *
 * When the link matches one of [params] and there is no active session,
 * authorization is requested before the document is opened.
 *
 * @property link The link to the document
 */
class AccountRequest(
    val link: DeepLink2?,
    val actorId: String?,
    val targetName: String,
    private val params: List<String>?,
) : MiniAppRoute(actorId, null) {

    override fun getName(): String = targetName

    override fun getMiniAppName(): String? = actorId

    /**
     * Always returns null, whatever callback is passed.
     */
    override fun prepareCallback(
        callback: EnablableItem?,
    ): EnablableItem? = null

    override fun navigate(
        context: Activity,
        nested: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        inputExtras: Bundle?,
    ) {
        // A null link makes navigate do nothing.
        link?.let { target ->
            val isAuthRequired = params?.takeIf { it.isNotEmpty() }?.let {
                // Null or empty params skip matching, and a null or empty match result also counts
                // as no authorization needed.
                ReaderUtils.findMatch(target.toString(), it)?.isNotEmpty()
            } ?: false

            if (isAuthRequired) {
                ComponentHolder.getInstance()
                if (!(ServiceLocator.getInstance().session as UserSession).hasActiveSession()) {
                    // When no flow host is found nothing is dispatched, yet the method still
                    // returns without opening the PDF.
                    EventDeleter.getFlowHost(context)?.let {
                        (ComponentHolder.getInstance().router as MiniAppRouter).dispatchAction(
                            it,
                            AuthPdfResultCallback(it.actor, target),
                            analyticData,
                        )
                    }
                    return
                }
            }

            AppUtils.downloadAndOpenPdf(target, context)
        }
    }

    /**
     * Writes link, actorId and targetName in that order, and the reading side must follow it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(link, flags)
        dest.writeString(actorId)
        dest.writeString(targetName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountRequest> = ParcelCreator<AccountRequest>(4)
    }
}
