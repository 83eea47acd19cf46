/*
 * Shows a full-screen, frameless, transparent dialog saying the session has ended, with a title
 * and description taken from its arguments or from the auth_required string resources. Build it
 * with create() so the arguments bundle exists. The hosting context must implement Delegate,
 * because onAttach casts it. After that, every button press and the cancel callback are passed to
 * that delegate, and the dialog does not dismiss itself in the code shown here.
 */
package kz.garroro.mobile.core.user.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.databinding.SessionEndNoticeDialogBinding

class SessionClosedNoticeDialog : BaseDialog() {

    /**
     * The close button, the cancel button and the lambda given to setCancelable all call
     * onSessionClosedDialogCancel. Only the confirm button calls onSessionReopenConfirmed.
     */
    interface Delegate {
        fun onSessionClosedDialogCancel()
        fun onSessionReopenConfirmed()
    }

    companion object {

        private const val ARG_TITLE = "kz.garroro.mobile.SessionEndNoticeDialog#title"
        private const val ARG_DESCRIPTION = "kz.garroro.mobile.SessionEndNoticeDialog#description"

        /**
         * A null title or description is stored as null and replaced by its string resource in
         * onCreateView.
         */
        fun create(title: String?, description: String?) = SessionClosedNoticeDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESCRIPTION, description)
            }
        }
    }

    private lateinit var delegate: Delegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement Delegate. The click
        // listeners read this lateinit, so it must be set before the view exists.
        delegate = context as Delegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = SessionEndNoticeDialogBinding.inflate(inflater, container, false)

        val args = arguments
        // The fallback also applies when the dialog was built without create() and arguments is
        // null.
        val title = args?.getString(ARG_TITLE) ?: getString(R.string.auth_required_title)
        val description = args?.getString(ARG_DESCRIPTION) ?: getString(R.string.auth_required_description)

        binding.title.text = title
        binding.description.text = description

        binding.closeButton.setOnClickListener { delegate.onSessionClosedDialogCancel() }
        binding.cancelButton.setOnClickListener { delegate.onSessionClosedDialogCancel() }
        binding.confirmButton.setOnClickListener { delegate.onSessionReopenConfirmed() }

        setCancelable { delegate.onSessionClosedDialogCancel() }

        return binding.root
    }
}
