/*
 * Describes one web section: a title, its root, landing, entrance and optional anonymous URLs,
 * optional cookie settings, a toolbar flag and a tag. It travels between components as a
 * Parcelable. The companion also gives the current webview domain and the entrance path patterns
 * that sections share.
 */
package kz.garroro.mobile.core.web

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

data class WebConfiguration(
    val title: String,
    val rootUrls: List<UrlWrap>,
    val landingUrl: UrlWrap,
    val entranceUrls: List<UrlWrap>,
    val anonymUrls: List<UrlWrap>?,
    val cookieConfig: CookieConfig?,
    val hideToolbar: Boolean,
    val tag: String
) : KParcelable {

    /**
     * Each write here must match the read at the same position in createFromParcel. Changing one
     * side without the other shifts every field after it. hideToolbar is stored as the Int 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeTypedList(rootUrls)
            writeParcelable(landingUrl, flags)
            writeTypedList(entranceUrls)
            // anonymUrls may be null. createTypedArrayList gives null back for a list that was
            // written as null.
            writeTypedList(anonymUrls)
            writeParcelable(cookieConfig, flags)
            writeInt(if (hideToolbar) 1 else 0)
            writeString(tag)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WebConfiguration> = object : Parcelable.Creator<WebConfiguration> {

            override fun newArray(size: Int): Array<WebConfiguration?> = arrayOfNulls(size)

            @Suppress("ReplaceSizeZeroCheckWithIsEmpty")
            override fun createFromParcel(source: Parcel): WebConfiguration = WebConfiguration(
                title = source.readString().ensureValue,
                rootUrls = source.createTypedArrayList(UrlWrap.CREATOR).ensureArrayValue,
                landingUrl = source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader).ensureValue,
                entranceUrls = source.createTypedArrayList(UrlWrap.CREATOR).ensureArrayValue,
                anonymUrls = source.createTypedArrayList(UrlWrap.CREATOR),
                cookieConfig = source.readParcelable(CookieConfig::class.java.classLoader),
                hideToolbar = source.readInt().ensureValue == 1,
                tag = source.readString().ensureValue
            )
        }

        /**
         * Read from ConfigurationController on every access and not cached here.
         */
        val domain: String get() = ConfigurationController.webviewDomain

        /**
         * Each checkout path and the bank entrance path are listed both with and without a
         * trailing slash.
         */
        val commonEntrancePaths = arrayOf(
            "/entrance",
            "/entrance/*",
            "/shop/login/checkout",
            "/shop/login/checkout/",
            "/shop/*/login/checkout",
            "/shop/*/login/checkout/",
            "/bank/entrance",
            "/bank/entrance/",
        )
    }

}
