/*
 * Builds a mini-app route that holds an optional deep link, an optional title and a required
 * target name, and opens that link when navigated to. navigate hands links whose URI path starts
 * with pdf/load to the PDF opener. It shows any other link in a new OAuth dialog added to the
 * caller's host activity. The route is written to a Parcel as url, title, target name, and
 * ParcelFactory kind 0 reads it back in that same order.
 */
package app.parcel4

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.agreement.PresentationMode
import app.chat.model2.DeepLink2
import app.model4.EnablableItem
import app.navigation3.MiniAppRouter
import app.sheet.ActivityUtils
import helpers.AppHelpers
import analytics9.TargetAnalyticData
import miniapp.core.MiniAppRoute
import oauth.flow.OAuthMainDialog
import app.document.tasks.ComponentHolder
import kz.garroro.oauth.api.OAuthFragmentResult
import app.image3.BundleUtils

class OAuthTargetLink(
    val url: DeepLink2?,
    title: String?,
    val targetName: String
) : MiniAppRoute(title, null) {
    /**
     * Both values are fixed at construction: the title is also passed to the superclass, and
     * targetName is kept again as label, which getName returns.
     */
    val _miniAppName: String? = title
    val label: String = targetName

    override fun getName(): String = this.label

    override fun getMiniAppName(): String? = _miniAppName

    override fun prepareCallback(modifiers: EnablableItem?): EnablableItem? {
        return null
    }

    // PDF links are opened directly; any other link goes through the OAuth dialog.
    override fun navigate(
        caller: Activity,
        flag: Boolean,
        item: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val deepLink = this.url
        val uri = deepLink?.uri
        val path = uri?.path
        // The chain is null-safe, so a missing link, URI or path makes this false and sends
        // control to the OAuth branch.
        if (deepLink != null && path?.startsWith("pdf/load") == true) {
            ComponentHolder.getComponent()
            MiniAppRouter.openPdf(deepLink)
        } else {
            val host = ActivityUtils.findHost(caller)
            // Nothing is shown when the caller has no host activity or the link is null.
            if (host != null && deepLink != null) {
                val result = OAuthFragmentResult()
                val oauthData = AppHelpers.buildOAuthParams(deepLink, PresentationMode.FULL_SCREEN, analyticData, false)
                
                // A dialog already registered under this tag is dismissed first, even after state
                // has been saved. A later lookup by the tag then finds the dialog added below.
                val mainDialog = host.supportFragmentManager.findFragmentByTag("kz.garroro.oauth.api.OAuthUnitComponent#MAIN_DIALOG") as? OAuthMainDialog
                mainDialog?.dismissAllowingStateLoss()
                
                val newDialog = OAuthMainDialog()
                newDialog.arguments = BundleUtils.bundleOf(
                    Pair("kz.garroro.oauth.internal.views.OAuthMainDialog#OAUTH_DATA", oauthData)
                )
                newDialog.activityResultCallback2 = result
                
                // The same tag names the back-stack entry and the fragment, so a back press pops
                // the dialog.
                val transaction = host.supportFragmentManager.beginTransaction()
                    .addToBackStack("kz.garroro.oauth.api.OAuthUnitComponent#MAIN_DIALOG")
                    .add(newDialog, "kz.garroro.oauth.api.OAuthUnitComponent#MAIN_DIALOG")
                transaction.commit()
            }
        }
    }

    /**
     * Field order must match ParcelFactory kind 0, which reads a DeepLink2, then the nullable
     * title, then the target name, and throws if that last value is null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.url, flags)
        dest.writeString(_miniAppName)
        dest.writeString(this.targetName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OAuthTargetLink> = ParcelFactory(0) as Parcelable.Creator<OAuthTargetLink>
    }
}
