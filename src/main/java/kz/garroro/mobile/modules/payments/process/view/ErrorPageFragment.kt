/*
 * A fragment that shows an error message passed in at creation. create stores the text in the
 * arguments bundle, and onCreateView inflates the layout and copies that text into its errorView.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.databinding.PaymentsProcessErrorViewFragmentBinding

class ErrorPageFragment : BaseFragment() {

    companion object {
        private const val ARGS_ERROR_TEXT = "kz.garroro.mobile.PageFragment#ErrorText"

        fun create(error: String): ErrorPageFragment {
            return ErrorPageFragment().apply {
                arguments = bundleOf(
                    ARGS_ERROR_TEXT to error
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = PaymentsProcessErrorViewFragmentBinding.inflate(inflater, container, false)
        // Reads from the arguments bundle, which the framework restores when it recreates the
        // fragment; if the arguments are missing, the text is set to null.
        binding.errorView.text = arguments?.getString(ARGS_ERROR_TEXT)
        return binding.root
    }
}
