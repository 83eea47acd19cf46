/*
 * Shows a session-end notice whose title and description come from fragment arguments, falling
 * back to string resources when either is absent. The close image, first button and second button
 * get MelviMexClickListener modes 0, 1 and 2, so only the second button posts the follow-up task
 * through the delegate captured in onAttach. Cancellation is routed to SwitchLambda with code 12.
 */
package app.melvimex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding2.BaseActionRowBinding
import app.ui.widgets.SwitchLambda
import dialog.BaseDialog

class SessionEndNoticeDialog : BaseDialog() {
    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: MelviMexDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement MelviMexDelegate, or attaching throws
        // ClassCastException; the click listener relies on this field.
        delegate = context as MelviMexDelegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(2, R.style.Theme_Garroro_Dialog_CenterAlign)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, parent, state)
        val binding: BaseActionRowBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_session_end_notice, parent, false)
        // A missing arguments bundle and a missing key both leave the value null, which selects
        // the default.
        var title = arguments?.getString("kz.garroro.mobile.SessionEndNoticeDialog#title")
        title = title ?: getString(R.string.app_session_expired_title)
        var description = arguments?.getString("kz.garroro.mobile.SessionEndNoticeDialog#description")
        description = description ?: getString(R.string.app_session_end_notice_default_description)
        binding.textViewW1.setText(description)
        binding.textViewW2.setText(title)
        binding.imageView0.setOnClickListener(MelviMexClickListener(this, 0))
        binding.button0.setOnClickListener(MelviMexClickListener(this, 1))
        binding.buttonW.setOnClickListener(MelviMexClickListener(this, 2))
        setCancelCallback(SwitchLambda(this, 12)::invoke)
        return binding.root
    }
}
