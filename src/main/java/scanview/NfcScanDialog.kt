/*
 * Shows a dialog while an NFC card read is pending, which touching outside cannot dismiss.
 * Foreground NFC dispatch is requested on the hosting activity in onResume and disabled in
 * onPause. A tag intent the activity stored as pendingIntent is read on resume and passed to
 * NfcResultCallback. The ancestor analytics params travel in the fragment arguments.
 */
package scanview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import analytics9.Params
import callbacks.CardScanLambdas
import callbacks.NfcResultCallback
import cardscan.NfcHelper
import app.databinding2.BaseActionBinding
import dialog.BaseDialog
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import app.ui.levels.FragmentClickListener

class NfcScanDialog : BaseDialog() {

    private val flowDelegate = FlowDelegate(BaseFlow::class.java)
    override val flow: BaseFlow? by flowDelegate

    var binding: BaseActionBinding? = null
    /**
     * Starts as empty Params and is replaced from arguments in onCreateView when a value was
     * stored there.
     */
    var ancestorCategory: Params = Params()

    companion object {

        private const val KEY_ANCESTOR_CATEGORY = "kz.garroro.mobile.NfcScanDialog#AncestorCategory"

        // The params may be null; a null entry leaves ancestorCategory at its empty default.
        fun newNfcScanDialog(ancestorCategory: Params?): NfcScanDialog = NfcScanDialog().apply {
            arguments = Bundle().apply { putParcelable(KEY_ANCESTOR_CATEGORY, ancestorCategory) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            ancestorCategory = arguments.getParcelable<Params>(KEY_ANCESTOR_CATEGORY) ?: ancestorCategory
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.base_action2, container, false)
        setCancelCallback(CardScanLambdas(21)::invoke)
        binding?.buttonW?.setOnClickListener(FragmentClickListener(this, 20))
        // Touches outside the dialog do not cancel it; only the button or the cancel callback end
        // it.
        dialog?.setCanceledOnTouchOutside(false)

        binding?.textViewW1?.text = getString(R.string.back)
        binding?.textViewW2?.text = getString(R.string.permission_nfc_denied)
        binding?.buttonW?.text = getString(R.string.cancel)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Without a hosting activity, neither dispatch nor reading happens.
        val baseActivity = baseActivity ?: return
        NfcHelper.enableNfcDispatch(baseActivity)

        // The pending intent is consumed so that it is handled only once
        val intent = baseActivity.pendingIntent
        baseActivity.pendingIntent = null

        if (intent != null) {
            NfcHelper.readTagFromIntent(intent,
                NfcResultCallback(this, actor, 1))
        }
    }

    override fun onPause() {
        super.onPause()
        val baseActivity = baseActivity
        if (baseActivity != null) {
            // Dispatch is stopped on the same activity it was enabled on, and the adapter
            // reference is dropped.
            NfcHelper.nfcAdapter?.disableForegroundDispatch(baseActivity)
            NfcHelper.nfcAdapter = null
        }
    }
}
