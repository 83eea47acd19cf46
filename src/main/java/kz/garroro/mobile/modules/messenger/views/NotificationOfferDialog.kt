/*
 * Shows a full-screen transparent dialog offering notifications and passes the user's answer to
 * the hosting Context, which must implement Delegate. onAttach stores the delegate before
 * onCreateView links the submit button to approval, and both the close button and cancelling to
 * decline.
 */
package kz.garroro.mobile.modules.messenger.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.databinding.NotificationOfferDialogBinding

class NotificationOfferDialog : BaseDialog() {

    private lateinit var delegate: Delegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the Context directly, so a host that does not implement Delegate throws
        // ClassCastException on attach.
        delegate = context as Delegate
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)

        setCancelable { delegate.onDeclineNotificationOffer() }

        val binding = NotificationOfferDialogBinding.inflate(inflater, container, false)

        with(binding) {
            // Loads the drawable through the application context instead of the dialog's own
            // context.
            dialogImage.setImageDrawable(ContextCompat.getDrawable(App.context, R.drawable.android_phone))
            submitButton.setOnClickListener { delegate.onApproveNotificationOffer() }
            closeButton.setOnClickListener { delegate.onDeclineNotificationOffer() }
        }

        return binding.root
    }

    interface Delegate {
        fun onApproveNotificationOffer()
        fun onDeclineNotificationOffer()
    }
}
