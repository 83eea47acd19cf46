/*
 * Bundles several unrelated callback and factory interfaces into one open class. Four of its
 * callbacks are empty: trim memory, reset, event and scroll. Its factory methods build a new
 * object on each call: a PageController from a component container, a bitmap of a given size and
 * config, or a SHA-256 DigestHasher. The companion holds static helpers that build the history
 * details backdrop dialog with its arguments, report whether a fragment is visible, and map an
 * account tag to an AccountType.
 */
package app.platform

import android.graphics.Bitmap
import androidx.core.widget.NestedScrollView
import app.account2.AccountType
import app.pages.PageController
import app.transfer.model3.TransferHistoryDetailsBackdrop
import app.transfers.history.HistoryDetailsBackdropDialog
import app.user.session.UserSession
import com.google.android.gms.internal.mlkit_common.zzss
import hashing.DigestHasher
import api.ApiClient
import mediadata.PaymentType
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import payments.PaymentsSdk
import app.image3.BundleUtils
import app.koin.config.CertificateReplyBinding
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import allocation.BitmapAllocator
import callbacks.ViewCallbacks

open class CompatImpl() : ComponentFactory<Any>, BitmapPool, BitmapAllocator, PaymentType,
    ViewCallbacks {

    /**
     * The variant argument is ignored, so this constructor gives the same state as the no-argument
     * one.
     */
    constructor(variant: Int) : this()

    override fun onTrimMemory(level: Int) {
    }

    override fun onReset() {
    }

    /**
     * Each call casts the container to CertificateReplyBinding, which throws ClassCastException
     * for any other container type, and then returns a new PageController built with 0.
     */
    override fun create(container: ComponentContainer): Any = run {
        val apiClient = (container as CertificateReplyBinding).get(ApiClient::class.java)
        zzss.zzb("common")
        PageController(0)
    }

    /**
     * This and allocateBitmap both delegate to Bitmap.createBitmap, so each returns a new mutable
     * bitmap of the given width, height and config.
     */
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config) = Bitmap.createBitmap(width, height, config)

    override fun recycleBitmap(bitmap: Bitmap) {
        return bitmap.recycle()
    }

    override fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config) = Bitmap.createBitmap(width, height, config)

    override fun onEvent(eventType: Int, args: Serializable?) {
    }

    override fun onScrollChanged(v: NestedScrollView, scrollY: Int) {
    }

    /**
     * Wraps a fresh SHA-256 MessageDigest on each call; the checked NoSuchAlgorithmException is
     * rethrown as an unchecked RuntimeException, so callers need not declare it.
     */
    override fun create() = try {
        DigestHasher(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    }

    companion object {
        @JvmStatic
        fun newBackdropFragment(backdropData: TransferHistoryDetailsBackdrop, flowTag: String?): HistoryDetailsBackdropDialog {
            val f = HistoryDetailsBackdropDialog()
            // The backdrop data and the possibly null flow tag go into the fragment arguments
            // under fixed keys, so they survive fragment re-creation.
            f.arguments = BundleUtils.bundleOf(
                "kz.garroro.mobile.transfers.TransfersHistoryDetailsItemBackdrop#item" to backdropData,
                "kz.garroro.mobile.core.flow#flowTag" to flowTag
            )
            return f
        }

        /** Whether [fragment] is added and shown (BarcodeScanFragment dismisses only then). */
        @JvmStatic
        fun isVisible(fragment: androidx.fragment.app.Fragment): Boolean = fragment.isVisible

        /** Unknown or missing tags resolve to [AccountType.SUBSCRIPTION]. */
        @JvmStatic
        fun fromTag(tag: String?): AccountType = if (tag != null)
            AccountType.values().firstOrNull { it.tag == tag } ?: AccountType.SUBSCRIPTION
        else (if (run { (PaymentsSdk.getComponent().session as UserSession).hasActiveSession() }) AccountType.SUBSCRIPTION else AccountType.SUBSCRIPTION)
    }
}
