/*
 * Shows a required-update screen for the transfers module, using a title and description passed in
 * as parcelable arguments. When the view is created it logs an "offered" update event. The retry
 * action on the screen logs an "accepted" event and asks UpdateController to force a required
 * custom update for the transfers module. Build instances through create so that the arguments are
 * attached before parsedArgs is first read.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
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
import kz.garroro.mobile.databinding.TransfersUpdateAppViewBinding
import kz.garroro.mobile.modules.transfers.TransfersModule
import kz.garroro.mobile.modules.transfers.model.TransfersErrorAct
import kz.garroro.mobile.modules.transfers.model.TransfersErrorObj
import kz.garroro.mobile.utils.KParcelable

class TransfersUpdateAppFragment : BaseFragment() {

    /**
     * This is read lazily on first access, which happens in onCreateView, so create must have
     * attached the arguments before the view is built.
     */
    private val parsedArgs by lazy { getArgs<Args>() }
    private lateinit var binding: TransfersUpdateAppViewBinding

    override val title: String? get() {
        return getString(R.string.transfers)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // This runs every time the view is created, so recreating the view, for example when
        // coming back from the back stack, logs the offered step again.
        UpdateAnalyticsLogger.log(
            UpdateAnalyticEvent(
                UpdateStep.OFFERED.value,
                CustomUpdateType.REQUIRED.alias,
                316,
                TransfersModule.name
            )
        )

        binding = TransfersUpdateAppViewBinding.inflate(inflater, container, false).also {
            it.obj = TransfersErrorObj(
                title = parsedArgs.title,
                description = parsedArgs.description
            )
            // On this screen the retry action means accepting the update, not repeating the failed
            // transfer.
            it.act = object : TransfersErrorAct {
                override fun onWillRetry() {
                    UpdateAnalyticsLogger.log(
                        UpdateAnalyticEvent(
                            UpdateStep.ACCEPTED.value,
                            CustomUpdateType.REQUIRED.alias,
                            316,
                            TransfersModule.name
                        )
                    )

                    // meta.appBuild may be null, and the elvis operator passes 0 in that case.
                    UpdateController.forceCustomUpdate(
                        actor, TransfersModule.name, meta.appBuild
                            ?: 0, CustomUpdateType.REQUIRED
                    )
                }
            }
        }

        return binding.root
    }

    companion object {

        fun create(title: String? = null, description: String? = null): TransfersUpdateAppFragment {
            return TransfersUpdateAppFragment().apply { withArgs(Args(title = title, description = description)) }
        }

    }

    /**
     * writeToParcel and createFromParcel must handle the fields in the same order, title then
     * description. If only one side is reordered, the two strings swap when they are restored.
     */
    class Args(val title: String?, val description: String?) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(description)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {

                override fun newArray(size: Int) = arrayOfNulls<Args>(size)

                override fun createFromParcel(parcel: Parcel) = Args(
                    title = parcel.readString(),
                    description = parcel.readString()
                )
            }
        }
    }
}
