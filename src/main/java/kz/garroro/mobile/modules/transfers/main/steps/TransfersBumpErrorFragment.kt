/*
 * Shows a transfers error screen whose title comes from the arguments and whose retry action
 * starts MainModule with this fragment's actor. create() stores the optional title in the bundle,
 * and onCreateView reads it back. It then hands the title and the retry callback to the view
 * through data binding as TransfersErrorObj and TransfersErrorAct.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.databinding.TransfersBumpErrorViewBinding
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.transfers.model.TransfersErrorAct
import kz.garroro.mobile.modules.transfers.model.TransfersErrorObj

class TransfersBumpErrorFragment: BaseFragment() {

    private lateinit var binding: TransfersBumpErrorViewBinding

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = TransfersBumpErrorViewBinding.inflate(inflater, container, false)
        // The title is null when create() was called with its default, and that null is passed
        // straight to TransfersErrorObj.
        binding.obj = TransfersErrorObj(arguments?.getString(PARAM_TITLE))
        binding.act = object : TransfersErrorAct {
            // Retry does not repeat the failed transfer; it opens MainModule instead.
            override fun onWillRetry() {
                MainModule.start(actor)
            }
        }
        return binding.root
    }
    //endregion

    companion object {
        private const val PARAM_TITLE: String = "kz.garroro.mobile.modules.transfers.main.steps.TransfersBumpErrorFragment#ErrorTitle"

        fun create(title: String? = null): TransfersBumpErrorFragment {
            return TransfersBumpErrorFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_TITLE, title)
                }
            }
        }
    }

    //region BaseFragment Methods
    override val title: String get() {
        // The screen title is always the fixed transfers string, whatever error title was passed
        // to create().
        return getString(R.string.transfers)
    }
    //endregion
}
