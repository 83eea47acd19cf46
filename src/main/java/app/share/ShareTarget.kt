/*
 * Opens the system share sheet with text taken from the deep link's "text" query parameter,
 * URL-decoded as UTF-8. navigate acts only when EventDeleter resolves the caller to a host
 * activity. The chooser is started for result with request code 15. An ActivityNotFoundException
 * is passed to errorLogger instead of propagating. prepareCallback always returns null, and the
 * parent route receives the url with a null deep link.
 */
package app.share

import analytics9.TargetAnalyticData
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import logging.wrapClassOf
import deeplink.DeepLink
import app.callback.ErrorLogger
import miniapp.core.MiniAppRoute
import app.model4.EnablableItem
import app.parcel6.ParcelCreator
import app.sheet.EventDeleter
import java.net.URLDecoder

class ShareTarget (
    val deepLink: DeepLink?,
    val url: String?,
    val targetName: String
) : MiniAppRoute(url, null) {
    private val errorLogger : ErrorLogger = wrapClassOf(this)
    private val displayName : String = targetName

    override fun getMiniAppName() : String? = url

    override fun getName() : String = displayName

    override fun prepareCallback(callback : EnablableItem?) : EnablableItem? = null

    override fun navigate(
        caller : Activity,
        singleTop : Boolean,
        callback : EnablableItem?,
        targetAnalyticData : TargetAnalyticData,
        bundle : Bundle?
    ) {
        try {
            EventDeleter.asBaseActivity(caller)?.let { host ->
                val targetPackageName = URLDecoder.decode(deepLink?.getQueryParameter("text"), "UTF-8")
                
                // chooser is assigned inside the apply block, so the non-null assertion at the
                // startActivityForResult call always holds.
                var chooser: Intent? = null
                val title = host.getString(2131952955)
                Intent().apply {
                    action = "android.intent.action.SEND"
                    type = "text/plain"
                    // The decoded query value, whatever its variable name, is sent as the
                    // plain-text body of the share.
                    putExtra("android.intent.extra.TEXT", targetPackageName)
                    chooser = Intent.createChooser(this, title)
                }
                host.startActivityForResult(chooser!!, 15)
            }
        } catch (e: ActivityNotFoundException) {
            // The deep link is put into the message so the logged error shows which route had no
            // handler.
            val error = Exception("No Activity found to handle for url $deepLink", e)
            errorLogger.onError(error)
        }
    }

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeParcelable(deepLink, flags)
        dest.writeString(url)
        dest.writeString(targetName)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(24)

    }
}
