/*
 * Full-screen status dialog in the bank PIN flow whose one action leaves the flow. It gets the
 * BankPinFlow through Flow.delegate and sends both exits to it: the system back press calls
 * onCloseSetPinCode, and a click on the back label calls onFinish. The label text comes from the
 * arguments set by create, so instances are meant to be built through create.
 */
package kz.garroro.mobile.modules.common.pincode.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlin.jvm.JvmStatic

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.WebChangePinStatusDialogBinding
import kz.garroro.mobile.modules.common.pincode.BankPinFlow

class StatusDialog : BaseDialog() {

    private val flow by Flow.delegate<BankPinFlow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before onCreateDialog runs, so the theme passed to the
        // Dialog there is the full-screen one.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * Back does not dismiss the dialog by itself; it only notifies the flow, and the flow
             * decides what happens.
             */
            override fun onBackPressed() {
                flow?.onCloseSetPinCode()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = WebChangePinStatusDialogBinding.inflate(inflater, container, false)

        val backLabel = arguments?.getString(ARG_RETURN_LABEL)
        // A null or missing label falls back to the localized string resource.
        binding.back.text = backLabel ?: getString(R.string.localized_web_change_pin_status)
        binding.back.setOnClickListener { flow?.onFinish() }

        return binding.root
    }

    companion object {
        /**
         * The key is prefixed with the class path so it cannot clash with other argument keys.
         */
        private const val ARG_RETURN_LABEL = "kz.garroro.mobile.modules.common.pincode.view.StatusDialog#returnLabel"

        @JvmStatic
        fun create(returnLabel: String?): StatusDialog {
            return StatusDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_RETURN_LABEL, returnLabel)
                }
            }
        }
    }
}
