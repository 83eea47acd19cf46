/*
 * Shows a screen saying the public services module needs an app update, with an optional title and
 * description. create stores them as Args through withArgs, and args reads them back with getArgs.
 * onCreateView logs an offered update event and inflates the binding. It then fills the binding
 * with the text and sets a retry action. That action logs an accepted event and forces a required
 * custom update for this module.
 */
package kz.garroro.mobile.modules.publicservices.view

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent
import kz.garroro.mobile.core.update.model.CustomUpdateType
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.databinding.PublicservicesUpdateAppViewBinding
import kz.garroro.mobile.modules.publicservices.PublicServicesModule
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj
import kz.garroro.mobile.utils.KParcelable

class PublicServicesUpdateAppFragment : BaseFragment() {

    companion object {
        fun create(title: String? = null, description: String? = null) =
            PublicServicesUpdateAppFragment().apply {
                withArgs(Args(title, description))
            }
    }

    //region overrides
    override val title: String get() = getString(R.string.publicservices)
    //endregion

    //region fields
    private lateinit var binding: PublicservicesUpdateAppViewBinding

    private val args by lazy {
        // The stored arguments must be an Args instance, or this cast throws. Being lazy, it reads
        // them once, on first use after create has set them.
        getArgs() as Args
    } //endregion

    //region lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // onCreateView runs each time the view is recreated, for example when the fragment comes
        // back from the back stack, so the offered event can be logged more than once per
        // fragment.
        UpdateAnalyticsLogger.log(
            UpdateAnalyticEvent(
                UpdateStep.OFFERED.value,
                CustomUpdateType.REQUIRED.alias,
                316,
                PublicServicesModule.name
            )
        )
        binding = PublicservicesUpdateAppViewBinding.inflate(inflater, container, false)

        // Null title or description values are passed to the binding unchanged.
        binding.obj = PublicServicesErrorObj(args.title, args.description)

        binding.act = object : PublicServicesErrorAct {
            override fun onWillRetry() {
                UpdateAnalyticsLogger.log(
                    UpdateAnalyticEvent(
                        UpdateStep.ACCEPTED.value,
                        CustomUpdateType.REQUIRED.alias,
                        316,
                        PublicServicesModule.name
                    )
                )
                // When meta has no app build, 0 is sent as the current build.
                UpdateController.forceCustomUpdate(
                    actor, PublicServicesModule.name, meta.appBuild ?: 0, CustomUpdateType.REQUIRED
                )
            }
        }

        return binding.root
    } //endregion

    /**
     * title is written before description, and CREATOR reads the two strings in that same order,
     * so both sides must change together.
     */
    class Args(val title: String?, val description: String?) : KParcelable {
        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { source ->
                Args(source.readString(), source.readString())
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(description)
        }
    }
}
