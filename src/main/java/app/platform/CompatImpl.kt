package app.platform

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import androidx.core.widget.NestedScrollView
import app.account2.AccountType
import app.pages.PageController
import app.transfer.model3.TransferHistoryDetailsBackdrop
import app.transfers.history.HistoryDetailsBackdropDialog
import app.user.session.UserSession
import com.google.android.gms.internal.mlkit_common.zzss
import hashing.DigestHasher
import api.ApiClient
import mediadata.Category
import mediadata.PaymentType
import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import payments.PaymentsSdk
import app.image3.BundleUtils
import app.koin.config.CertificateReplyBinding
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import media.MediaDataSetter
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import allocation.BitmapAllocator
import stacktrace.StackTraceDeduper
import callbacks.ViewCallbacks

open class CompatImpl() : MediaDataSetter, ComponentFactory<Any>, BitmapPool, BitmapAllocator, PaymentType,
    StackTraceDeduper, ViewCallbacks {

    constructor(variant: Int) : this()

    override fun onTrimMemory(level: Int) {
    }

    override fun onReset() {
    }

    @Throws(IOException::class)
    override fun setDataSource(extractor: MediaExtractor, source: Any) {
        // The source must be a ByteBuffer; any other type throws ClassCastException before the
        // extractor is touched.
        extractor.setDataSource(Category(source as ByteBuffer))
    }

    override fun setDataSource(retriever: MediaMetadataRetriever, source: Any) {
        // The metadata retriever takes the same ByteBuffer-only source as the extractor overload.
        retriever.setDataSource(Category(source as ByteBuffer))
    }

    /**
     * The container must be a CertificateReplyBinding. The ApiClient lookup and the zzss call run
     * before the PageController is built.
     */
    override fun create(container: ComponentContainer): Any = run {
        val apiClient = (container as CertificateReplyBinding).get(ApiClient::class.java)
        zzss.zzb("common")
        PageController(0)
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config) = Bitmap.createBitmap(width, height, config)

    override fun recycleBitmap(bitmap: Bitmap) {
        return bitmap.recycle()
    }

    override fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config) = Bitmap.createBitmap(width, height, config)

    override fun onEvent(eventType: Int, args: Serializable?) {
    }

    override fun onScrollChanged(v: NestedScrollView, scrollY: Int) {
    }

    /** Collapses repeated sequences of frames, keeping only a limited number of repetitions. */
    override fun dedupeStackTrace(elements: Array<StackTraceElement?>) = run {
        // Maps each frame to the index where it was last seen, which marks the start of the
        // previous repeat window.
        var m = HashMap<StackTraceElement?, Int>()
        var trimmed = arrayOfNulls<java.lang.StackTraceElement>(elements.size)
        var pos = 0
        var repeats = 1
        var skip = 0
        var i = 0
        while (i < elements.size) {
            var s = elements[i]
            val wasAt = m!![s]
            if (wasAt != null) {
                val wasAtIndex = wasAt
                // A window is the span between two sightings of the same frame. For A B A B, the
                // second A at index 2 gives a window of length 2.
                val windowLen = i - wasAtIndex
                // The repeat has to fit inside the array, so a partial window near the end is
                // copied frame by frame.
                if (i + windowLen <= elements.size) {
                    var matched = true
                    var offset = 0
                    while (offset < windowLen) {
                        if (elements[wasAtIndex + offset] != elements[i + offset]) {
                            matched = false
                            break
                        }
                        ++offset
                    }
                    // The frames from wasAt up to i recur right after i, so the block starting at
                    // i repeats the previous block.
                    if (matched) {
                        var run = i - wasAt
                        // Only the first 10 consecutive copies of a block are kept; later copies
                        // are skipped without being written.
                        if (repeats < 10) {
                            java.lang.System.arraycopy(elements, i, trimmed, pos, run)
                            pos += run
                            ++repeats
                        }
                        m[s] = i
                        skip = run - 1
                        // Jumps past the rest of the matched block so its frames are not checked
                        // again.
                        i += skip
                        ++i
                        continue
                    }
                }
            }
            trimmed[pos++] = elements[i]
            // Any frame that does not extend a repeat resets the count, so a later run of the same
            // block gets its own 10 copies.
            repeats = 1
            m[s] = i
            ++i
        }
        var result = arrayOfNulls<StackTraceElement>(pos!!)
        java.lang.System.arraycopy(trimmed, 0, result, 0, pos)
        // The trimmed copy is returned only when something was dropped; otherwise the input array
        // itself is returned.
        if (pos < elements.size) {
            result
        } else {
            elements
        }
    }

    override fun create() = try {
        DigestHasher(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
        // A missing SHA-256 provider is rethrown unchecked, so callers never handle
        // NoSuchAlgorithmException.
        throw RuntimeException(e)
    }

    companion object {
        @JvmStatic
        fun newBackdropFragment(backdropData: TransferHistoryDetailsBackdrop, flowTag: String?): HistoryDetailsBackdropDialog {
            val f = HistoryDetailsBackdropDialog()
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
            /**
             * A tag that matches no entry falls back to SUBSCRIPTION. A null tag also ends up as
             * SUBSCRIPTION, after the session check has run.
             */
            AccountType.values().firstOrNull { it.tag == tag } ?: AccountType.SUBSCRIPTION
        else (if (run { (PaymentsSdk.getComponent().session as UserSession).hasActiveSession() }) AccountType.SUBSCRIPTION else AccountType.SUBSCRIPTION)
    }
}
