/*
 * Shows the screen telling the user that the QR flow requires an app update. Each view creation
 * logs a QR page view and an "offered" event for a required update. The layout is bound through
 * the QrErrorAct interface, so its retry callback acts as the update button. That callback logs an
 * "accepted" event with the same type, build and source, and then forces a custom required update
 * through UpdateController. The update call is tagged with the QR module name and the current app
 * build.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent
import kz.garroro.mobile.core.update.model.CustomUpdateType
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.databinding.QrPayUpdateAvailableBinding
import kz.garroro.mobile.modules.qr.QrModule
import kz.garroro.mobile.modules.qr.analytics.event.QrPageViewEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrPage
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.view.model.QrErrorAct

internal class QrUpdateAppFragment : BaseFragment() {

    override val flow by Flow.FlowDelegate(QrFlow::class.java)
    private lateinit var binding: QrPayUpdateAvailableBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Both events are logged inside onCreateView, so every recreation of the view logs them
        // again.
        flow?.logger?.log(QrPageViewEvent(QrPage.UPDATE_REQUIRED))
        UpdateAnalyticsLogger.log(
            UpdateAnalyticEvent(
                step = UpdateStep.OFFERED.value,
                type = CustomUpdateType.REQUIRED.alias,
                build = 316,
                source = QrModule.name
            )
        )

        binding = QrPayUpdateAvailableBinding.inflate(inflater, container, false).also {
            it.act = object : QrErrorAct {
                override fun onWillRetry() {
                    // Only the step differs from the offered event, so the two records describe
                    // the same update offer.
                    UpdateAnalyticsLogger.log(
                        UpdateAnalyticEvent(
                            step = UpdateStep.ACCEPTED.value,
                            type = CustomUpdateType.REQUIRED.alias,
                            build = 316,
                            source = QrModule.name
                        )
                    )
                    // When meta.appBuild is null, the build passed is 0.
                    UpdateController.forceCustomUpdate(
                        actor,
                        QrModule.name,
                        meta.appBuild ?: 0,
                        CustomUpdateType.REQUIRED
                    )
                }
            }
        }

        return binding.root
    }
}
