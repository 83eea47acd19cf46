/*
 * Holds NFC state and helpers for an activity: foreground dispatch setup, a hardware check, and
 * tag extraction from a dispatched intent. enableNfcDispatch stores the adapter in a shared field
 * and routes NfcA and IsoDep tags back to the same activity. readTagFromIntent then checks the tag
 * and starts an NfcCardReadTask, or reports ERROR_UNKNOWN_CARD.
 */
package cardscan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.NfcA
import android.os.Build
import android.os.Parcelable
import app.flow.async.BaseActivity
import app.callback3.WeakActionHandler
import actions.model.AsyncError
import actions.model.ErrorType

object NfcHelper {

    /**
     * Set by each enableNfcDispatch call and shared by every caller of this object.
     */
    internal var nfcAdapter: NfcAdapter? = null
    private val discoveryFilters: Array<IntentFilter> = arrayOf(
        IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
        IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
    )
    /**
     * One inner array means a tag must offer both NfcA and IsoDep to match the tech filter.
     */
    private val techLists: Array<Array<String>> =
        arrayOf(arrayOf(NfcA::class.java.name, IsoDep::class.java.name))
    private val techTypes: Array<String> = arrayOf(NfcA::class.java.name, IsoDep::class.java.name)

    fun enableNfcDispatch(activity: BaseActivity) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
        // From Android 12, PendingIntent mutability must be explicit; mutable lets the system add
        // tag extras to the intent.
        val pendingIntentFlag: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE
            else 0

        // SINGLE_TOP delivers the tag intent to the running activity instead of starting a new
        // instance.
        val nfcIntent =
            PendingIntent.getActivity(
                activity, 0,
                Intent(activity, activity.javaClass).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                ),
                pendingIntentFlag
            )

        nfcAdapter?.enableForegroundDispatch(activity, nfcIntent, discoveryFilters, techLists)
    }

    /**
     * Checks only that NFC hardware exists; a disabled adapter still returns true.
     */
    fun isNfcAvailable(context: Context): Boolean {
        return NfcAdapter.getDefaultAdapter(context) != null
    }

    fun readTagFromIntent(intent: Intent, callback: WeakActionHandler<*>) {

        val tag = try {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG)
        } catch (e: Exception) {
            null
        } as Tag?

        if (tag != null) {
            // Example: a techList of NfcA, IsoDep and NdefFormatable passes; NfcB with IsoDep
            // fails and reports ERROR_UNKNOWN_CARD.
            if (techTypes.all { tag.techList.contains(it) }) {
                NfcCardReadTask(tag, callback).execute()
            } else {
                callback.notifyError(AsyncError(ErrorType.BUSINESS, "ERROR_UNKNOWN_CARD"))
            }
        } else {
            callback.notifyError(AsyncError(ErrorType.BUSINESS, "ERROR_UNKNOWN_CARD"))
        }

    }

}
