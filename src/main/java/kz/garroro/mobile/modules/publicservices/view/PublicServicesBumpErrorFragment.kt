/*
 * Shows an error screen whose title comes from the fragment arguments and whose retry button sends
 * the user to the main module. create packs the optional title into a Bundle under a private key.
 * onCreateView reads the title back and binds it to the inflated layout, together with the retry
 * handler.
 */
package kz.garroro.mobile.modules.publicservices.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.databinding.PublicservicesBumpErrorFragmentBinding
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj

/**
 * Фрагмент, отображающий ошибку.
 */
internal class PublicServicesBumpErrorFragment : BaseFragment() {

    /**
     * The toolbar title is always the public services string, whatever error title was passed.
     */
    override val title: String? get() = getString(R.string.publicservices)

    private lateinit var binding: PublicservicesBumpErrorFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        binding = PublicservicesBumpErrorFragmentBinding.inflate(inflater, container, false)
        // The title is null when create was called without one, and the layout then receives an
        // object with a null title.
        binding.obj = PublicServicesErrorObj(title = arguments?.getString(PARAM_TITLE))
        binding.act = object : PublicServicesErrorAct {
            override fun onWillRetry() {
                // Retry does not reload this screen; it starts the main module with this
                // fragment's actor.
                MainModule.start(actor)
            }
        }
        return binding.root
    }

    companion object {

        private const val PARAM_TITLE = "kz.garroro.mobile.PublicServicesBumpErrorFragment#ErrorTitle"

        /**
         * Создание [PublicServicesBumpErrorFragment].
         *
         * @param title заголовок отображаемой ошибки
         * @return готовый к использованию [PublicServicesBumpErrorFragment]
         */
        fun create(title: String? = null): PublicServicesBumpErrorFragment =
            PublicServicesBumpErrorFragment().apply {
                // The key is stored even when title is null, so reading it back simply yields
                // null.
                arguments = Bundle().apply {
                    putString(PARAM_TITLE, title)
                }
            }
    }
}
