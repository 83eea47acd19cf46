/*
 * Shows a bottom-anchored options menu for one saved transfer subscription and reports the user's
 * choice to the caller as a SubscriptionMenuResult. The companion create stores the item and a
 * subscription count in the arguments, and onCreateView reads them back, binds the item and the
 * dialog itself into the layout, and wires the rename, delete and cancel buttons. Delete removes
 * the template through the transfer flow's controller while the activity is locked, logs an
 * analytics event, then closes with Canceled. onWillTransfer, reachable from the bound layout
 * through SubscriptionAct, picks a launch URL by transfer type and direction and returns it as a
 * Transfer result.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersMainSubscriptionMenuDialogBinding
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersFrequentOpenOptionsEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersFrequentRemoveTemplateEvent
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.main.model.SubscriptionMenuResult
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.modules.transfers.main.model.TransferType
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj
import kz.garroro.mobile.modules.transfers.model.TransferInnerSource
import kz.garroro.mobile.view.widgets.AlertPopup

class SubscriptionMenuDialog() : ResultDialog<SubscriptionMenuResult>(), SubscriptionAct {

    /**
     * Resolved through the flow delegate and nullable; when it or its controller is null, the
     * delete handler skips the removal call but still logs and closes with Canceled.
     */
    private val flow by Flow.FlowDelegate(TransferFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // Full width with content height, pinned to the bottom edge, so the menu sits along
            // the bottom of the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    @Suppress("ComplexMethod", "LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Arguments are the only source of the item, so a dialog built without create fails here
        // with this message.
        val subscriptionItem = arguments?.getParcelable<TransferSubscriptionItem>(ARG_SUBSCRIPTION_ITEM)
                ?: throw IllegalArgumentException("TransferSubscriptionItem is null. Create SubscriptionMenuDialog through static fun create()")
        // The elvis covers null arguments, and getInt itself yields 0 when the key is absent, so
        // the logged count falls back to 0.
        val subscriptionsCount = arguments?.getInt(ARG_SUBSCRIPTIONS_COUNT) ?: 0
        val binding = TransfersMainSubscriptionMenuDialogBinding.inflate(inflater, container, false)
            .apply {
                // The item is wrapped for the layout, and the dialog is passed as the layout's
                // SubscriptionAct handler so bound views can call onWillTransfer.
                setVariable(2, SubscriptionObj(subscriptionItem))
                setVariable(1, this@SubscriptionMenuDialog)
            }

        // Dismissing by cancellation reports Canceled, the same result as the cancel button.
        setCancelable {
            fireDialogResult(SubscriptionMenuResult.Canceled)
        }

        with(binding) {
            rename.setOnClickListener {
                fireDialogResult(
                    SubscriptionMenuResult.Rename(
                        subscriptionItem.templateId,
                        subscriptionItem.title,
                        subscriptionItem.category
                    )
                )
            }
            delete.setOnClickListener {
                // With no base activity the tap does nothing; otherwise the removal runs while the
                // activity is locked.
                baseActivity?.lockAsync {
                    try {
                        flow?.subscriptionActionController?.remove(subscriptionItem.templateId)?.awaitAsync()
                        TransfersLogger.log(
                            TransfersFrequentRemoveTemplateEvent(
                                subscriptionItem.category,
                                TransferInnerSource.TRANSFERS_HOME_FREQUENT.alias
                            )
                        )
                        // A successful delete closes with Canceled, not a dedicated deletion
                        // result.
                        fireDialogResult(SubscriptionMenuResult.Canceled)
                    } catch (e: AsyncException) {
                        log.error(
                            Exception(
                                "Failed to remove transfers subscription, message=${e.message}"
                            )
                        )
                        // Only AsyncException is caught here, and in that case the dialog stays
                        // open and shows the localized error.
                        AlertPopup(e.error.toLocalizeError(requireContext())).showAlert(context)
                    }
                }
            }
            cancel.setOnClickListener {
                fireDialogResult(SubscriptionMenuResult.Canceled)
            }
        }
        // Logged on every view creation, so a recreated view logs the open event again.
        TransfersLogger.log(
            TransfersFrequentOpenOptionsEvent(
                subscriptionItem.category,
                subscriptionsCount
            )
        )
        return binding.root
    }

    override fun onWillTransfer(
        item: TransferSubscriptionItem?,
        isSource: Boolean
    ) {
        // A null item produces no result and leaves the dialog open.
        item?.apply {
            SubscriptionMenuResult.Transfer(
                when (this.type) {
                    // The cast relies on ext matching the type; an item whose ext is the other
                    // variant throws ClassCastException.
                    TransferType.SIMPLE -> (ext as TransferSubscriptionInfoExt.Simple).launchUrl
                    TransferType.INVERTED -> {
                        (ext as TransferSubscriptionInfoExt.Inverted).run {
                            // For inverted transfers isSource selects direction: true uses the
                            // source-to-target URL, false the target-to-source one.
                            if (isSource) sourceToTargetLaunchUrl
                            else targetToSourceLaunchUrl
                        }
                    }
                },
                item.title
            ).let {
                fireDialogResult(it)
            }
        }
    }

    companion object {

        private const val ARG_SUBSCRIPTION_ITEM = "kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#SubscriptionItem"
        private const val ARG_SUBSCRIPTIONS_COUNT = "kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#SubscriptionsCount"

        /**
         * Returns a dialog whose arguments hold both values under the keys read back in
         * onCreateView.
         */
        fun create(
            subscriptionItem: TransferSubscriptionItem,
            subscriptionsCount: Int
        ) = SubscriptionMenuDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_SUBSCRIPTION_ITEM, subscriptionItem)
                putInt(ARG_SUBSCRIPTIONS_COUNT, subscriptionsCount)
            }
        }
    }
}
