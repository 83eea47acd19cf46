package app.savedstate

import D.r_2
import W0.j_2
import W0.s_2
import W0.t_2
import accessibility.InputAccessibilityDelegate
import alipay.ui.AlipayFragment
import alipayevents.BackClickEvent
import analytics9.Params
import analytics.TransferAnalyticsEvent
import android.Manifest
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.AndroidComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import appcomponent.coreComponent
import app.feature.factory.StyledBottomSheetFragment
import changecomponent.changeComponent
import app.pincode2.ChangePathService
import app.pincode2.ChangeValidationService
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import httpapi.HeaderName
import headerproviders.HeadersProvider
import app.transfer3.HistoryPagingSource
import app.transfer3.TransferHistoryPagingSource
import historycomponent.historyComponent
import inputtypes.InputContentType
import keyboard.hideKeyboard
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault
import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import cardscan.NfcHelper as NfcChecker
import params.ParamsUtils.copyParams as mutableParams
import paymentcomponent.paymentComponent
import app.payments.request.PaymentRequestBuilder
import app.dispatch2.PhoneInputView
import ui.result2.ResultItemView
import ui.result.ResultView
import targethandlers.DomesticCardTransferTargetInputHandler
import app.util.date.toSnakeCase
import transfercomponent.transferComponent
import app.transfers.TransferHttpRequest
import app.transfer.ui.CardTargetAccountSelector
import transfertarget.InitiateScanRequest
import app.transfer.ui.PhoneTargetAccountSelector
import transfertarget.SwitchCallbackAction
import transfertarget.TransferTargetFragment
import traversal.setAccessibilityTraversal

/**
 * Single callable that dispatches on kind; each kind casts receiver to one fixed type, so a
 * mismatched pair throws ClassCastException on invoke rather than at construction.
 */
internal class SwitchCallback(
    private val kind: Int,
    private val receiver: Any?,
) : () -> Any? {
    /**
     * The result is the branch value: header lists for the request kinds, a capture session or
     * null for 26, a Boolean for the thread check, Unit elsewhere.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (receiver as DsLinkDefault).configureAccessibility()
        1 -> {
            val view = receiver as ResultView
            view.isFocusableInTouchMode = true
            view.titleView.isFocusableInTouchMode = false
            view.valueView.isFocusableInTouchMode = false
            view.iconView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        2 -> {
            val view = receiver as ResultItemView
            view.isFocusableInTouchMode = true
            view.titleView.isFocusableInTouchMode = false
            view.valueView.isFocusableInTouchMode = false
            view.iconView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        3 -> {
            val fragment = receiver as AlipayFragment
            val alipayAnalytics = fragment.flow?.logger

            alipayAnalytics?.onResult(BackClickEvent(14))

            fragment.flow?.onBackNavigation()
        }
        4 -> {
            receiver as TransferHttpRequest
            (transferComponent().primary as HeadersProvider).headers(
                HeaderName.Token,
                HeaderName.TimeZone,
                HeaderName.InstallId,
                HeaderName.CallState,
                HeaderName.PlatformVersion,
                HeaderName.PlatformType,
                HeaderName.AppBuild,
                HeaderName.AppVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.DeviceModel,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.AuthTicket,
                HeaderName.IpAddress,
                HeaderName.ScreenWidth,
                HeaderName.ScreenHeight
            )
        }
        5 -> {
            receiver as ChangePathService
            (changeComponent().headerProvider as HeadersProvider).headers(
                HeaderName.RequestId,
                HeaderName.InstallId,
                HeaderName.Token,
                HeaderName.PlatformType,
                HeaderName.PlatformVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.AppVersion,
                HeaderName.AppBuild,
                HeaderName.Locale,
            )
        }
        6 -> {
            receiver as ChangeValidationService
            (changeComponent().headerProvider as HeadersProvider).headers(
                HeaderName.RequestId,
                HeaderName.InstallId,
                HeaderName.Token,
                HeaderName.PlatformType,
                HeaderName.PlatformVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.AppVersion,
                HeaderName.AppBuild,
                HeaderName.Locale,
            )
        }
        7 -> {
            receiver as PaymentRequestBuilder
            (paymentComponent().headerProvider as HeadersProvider).headers(
                HeaderName.Token,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.InstallId,
                HeaderName.PlatformType,
                HeaderName.AppVersion,
                HeaderName.AppBuild,
                HeaderName.PlatformVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.IpAddress,
            )
        }
        8 -> (receiver as ElveRaFlow).onFingerprintSetSuccess()
        // Kinds 8 and 9 run the same code; they differ only in which caller builds them.
        9 -> (receiver as ElveRaFlow).onFingerprintSetSuccess()
        10 -> (receiver as DsTitle).setupAccessibility()
        11 -> {
            receiver as TransferHistoryPagingSource
            (historyComponent().secondary as HeadersProvider).headers(
                HeaderName.Token,
                HeaderName.TimeZone,
                HeaderName.InstallId,
                HeaderName.CallState,
                HeaderName.PlatformVersion,
                HeaderName.PlatformType,
                HeaderName.AppBuild,
                HeaderName.AppVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.DeviceModel,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.AuthTicket,
                HeaderName.IpAddress
            )
        }
        12 -> {
            receiver as HistoryPagingSource
            (historyComponent().secondary as HeadersProvider).headers(
                HeaderName.Token,
                HeaderName.TimeZone,
                HeaderName.InstallId,
                HeaderName.CallState,
                HeaderName.PlatformVersion,
                HeaderName.PlatformType,
                HeaderName.AppBuild,
                HeaderName.AppVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.DeviceModel,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.AuthTicket,
                HeaderName.IpAddress
            )
        }
        13 -> {
            val fragment = (receiver as CardTargetAccountSelector).fragment

            val selectedTransferCategory: String? = fragment.transferState?.transferCategory
            // Categories other than the two listed always allow the scanner; for the listed ones
            // the value comes from the flow and is null when there is no flow.
            val isScannerAvailable: Boolean? = when (selectedTransferCategory) {
                "garroro-client" -> fragment.flow?.transfersGoldToGoldCardScanEnabled
                "card-to-card" -> if (fragment.targetInputHandler() is DomesticCardTransferTargetInputHandler) {
                    fragment.flow?.transfersDomesticCardToGoldCardScanEnabled
                } else {
                    fragment.flow?.transfersGoldToCardScanEnabled
                }
                else -> true
            }

            fragment.flow?.logger?.onResult(
                TransferAnalyticsEvent(
                    name = "card_scan_click",
                    flow = "TransfersCheckout".toSnakeCase(),
                    component = fragment.targetAnalyticsId,
                    innerSource = fragment.flow?.targetAnalyticData?.innerSource?.toSnakeCase(),
                    transferType = fragment.transferState?.transferCategory?.toSnakeCase(),
                    deeplinkFrom = fragment.flow?.targetAnalyticData?.startedFrom?.toSnakeCase(),
                    params = Params(),
                )
            )

            fragment.runPlatformRequest(
                request = InitiateScanRequest(
                    fragment.actor,
                    Params(
                        "process" to "TransfersCheckout",
                        "checkoutStep" to "SelectAccount",
                        "transferType" to fragment.targetAnalyticsId,
                        "isNfcAvailable" to NfcChecker.isNfcAvailable(coreComponent().application as GarroroKzApp).toString(),
                        "transferCategory" to fragment.transferState?.transferCategory
                    ),
                    isScannerAvailable,
                    0,
                )
            )
        }
        14 -> {
            val fragment = (receiver as PhoneTargetAccountSelector).fragment
            // Without a flow the permission path is skipped and the phone dialog request is used.
            val isPermissionCheckEnabled = fragment.flow?.isRedesignContactsEnabled ?: false

            val params = mapOf(
                "transfer_category" to fragment.flow?.transferAnalyticsData?.transferCategory,
                "card_details_prefilled" to fragment.flow?.transferAnalyticsData?.cardDetailsPrefilled?.toString()
            )
            val analyticParams = mutableParams("params", params, params)
            analyticParams.putAll(
                arrayOf("inner_source" to fragment.flow?.targetAnalyticData?.innerSource)
            )
            fragment.flow?.logger?.logToAllSystems(
                "transfers_contacts_open",
                bundleOf(*analyticParams.map { it.key to it.value?.take(100) }.toTypedArray()),
                TransferTargetFragment.ANALYTICS_TARGETS
            )

            if (isPermissionCheckEnabled) {
                // Focus is read twice because hideKeyboard runs first; then focus is cleared so
                // the keyboard does not come back when the permission dialog closes.
                fragment.baseActivity?.currentFocus?.let(::hideKeyboard)
                fragment.baseActivity?.currentFocus?.clearFocus()
                val permissionRequester = fragment.contactsPermissionLauncher
                permissionRequester.onResult = permissionRequester.onResult
                @Suppress("UNCHECKED_CAST")
                (permissionRequester.launcher as ActivityResultLauncher<String>).launch(Manifest.permission.READ_CONTACTS)
            } else {
                val actor = fragment.actor
                val context = fragment.requireContext()
                val shouldUseCategoryDs = fragment.flow?.shouldUseCategoryDs ?: false
                val firstText = context.getString(R.string.phone_dialog_main_text)
                val secondText = context.getString(R.string.phone_dialog_sub_text)
                val request = SwitchCallbackAction(
                    actor,
                    firstText,
                    secondText,
                    FlowStep.TRANSFERS,
                    shouldUseCategoryDs,
                    16
                )
                // The request name is the fully qualified class name, or null where the class has
                // none.
                request.requestName = SwitchCallbackAction::class.qualifiedName
                fragment.runPlatformRequest(request)
            }
        }
        15 -> {
            val manager = receiver as W0.e_2
            val propertiesNodes = manager.e
            val propertiesValues = propertiesNodes.b
            val propertiesMetadata = propertiesNodes.a
            // The metadata array holds one more word than the slot groups, so size - 2 is the
            // index of the last real group; a negative value means the set is empty and the loop
            // is skipped.
            val propertiesLastGroup = propertiesMetadata.size - 2
            val targetNodes = manager.c
            // Each metadata word describes 8 slots; a slot byte below 0x80 marks an occupied slot.
            if (propertiesLastGroup >= 0) {
                // Slot index is groupIndex * 8 + slot, matching the shl 3 used when reading values
                // below.
                var groupIndex = 0
                while (true) {
                    var group = propertiesMetadata[groupIndex]
                    // The mask test is true when at least one byte of the word is below 0x80, so
                    // words with no occupied slot are skipped without scanning their 8 bytes.
                    if ((group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        // Yields 8 for every word before the last one and 7 for the last one; for
                        // example with propertiesLastGroup 2, index 0 gives 8 and index 2 gives 7.
                        // A count other than 8 ends the scan after this word.
                        val slotCount = 8 - ((groupIndex - propertiesLastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // Only the low byte of the word is tested; the shift by 8 at the end
                            // of each step brings the next slot byte into place.
                            if ((group and 0xffL) < 128L) {
                                val propertiesNode = propertiesValues[(groupIndex shl 3) + slot] as W0.n_2 as R0.n_2
                                val self = propertiesNode.c
                                // Detached nodes are skipped entirely; the child walk below throws
                                // on an unattached root, so this check also keeps that throw from
                                // firing.
                                if (self.M) {
                                    // Walk the node itself and its delegates.
                                    var current: R0.n_2? = self
                                    // Created lazily only when a node has two or more matching
                                    // delegates; a single match is followed in place without any
                                    // allocation.
                                    var pending: H0.d_2<R0.n_2>? = null
                                    while (current != null) {
                                        if (current is t_2) {
                                            targetNodes.a(current)
                                        } else if ((current.e and 0x400) != 0 && current is q1.n_2) {
                                            var delegate: R0.n_2? = current.X
                                            var matchCount = 0
                                            while (delegate != null) {
                                                if ((delegate.e and 0x400) != 0) {
                                                    // The first matching delegate replaces current and
                                                    // is walked next; from the second match on, both
                                                    // current and the delegates are pushed to pending so
                                                    // none is lost.
                                                    if (++matchCount == 1) {
                                                        current = delegate
                                                    } else {
                                                        if (pending == null) {
                                                            pending = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                                        }
                                                        if (current != null) {
                                                            pending.c(current)
                                                            current = null
                                                        }
                                                        pending.c(delegate)
                                                    }
                                                }
                                                delegate = delegate.v
                                            }
                                            if (matchCount == 1) {
                                                // Exactly one match means current already points at
                                                // the delegate, so the loop continues with it
                                                // instead of popping from pending.
                                                continue
                                            }
                                        }
                                        // With nothing pending this yields null and ends the walk,
                                        // so a node with no matching delegates is visited once.
                                        current = q1.f_2.f(pending)
                                    }
                                    // Walk the children of the node.
                                    val root = propertiesNode.c
                                    if (!root.M) {
                                        throw IllegalStateException("visitChildren called on an unattached node")
                                    }
                                    // Explicit stack of 16 slots used for a depth-first walk of
                                    // descendants, avoiding recursion on deep trees.
                                    val branches = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                    val child = root.v
                                    if (child == null) {
                                        q1.f_2.b(branches, root)
                                    } else {
                                        branches.c(child)
                                    }
                                    while (branches.m()) {
                                        val popped = branches.o(branches.e - 1) as R0.n_2
                                        // Subtrees with none of the 0x400 bits in their aggregate
                                        // flags are not entered node by node; only their children
                                        // are pushed.
                                        if ((popped.i and 0x400) == 0) {
                                            q1.f_2.b(branches, popped)
                                            continue
                                        }
                                        var branch: R0.n_2? = popped
                                        while (branch != null) {
                                            if ((branch.e and 0x400) != 0) {
                                                var branchPending: H0.d_2<R0.n_2>? = null
                                                while (branch != null) {
                                                    if (branch is t_2) {
                                                        targetNodes.a(branch)
                                                    } else if ((branch.e and 0x400) != 0 && branch is q1.n_2) {
                                                        var delegate: R0.n_2? = branch.X
                                                        var matchCount = 0
                                                        while (delegate != null) {
                                                            if ((delegate.e and 0x400) != 0) {
                                                                if (++matchCount == 1) {
                                                                    branch = delegate
                                                                } else {
                                                                    if (branchPending == null) {
                                                                        branchPending = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                                                    }
                                                                    if (branch != null) {
                                                                        branchPending.c(branch)
                                                                        branch = null
                                                                    }
                                                                    branchPending.c(delegate)
                                                                }
                                                            }
                                                            delegate = delegate.v
                                                        }
                                                        if (matchCount == 1) {
                                                            continue
                                                        }
                                                    }
                                                    branch = q1.f_2.f(branchPending)
                                                }
                                                // After the first matching node in a branch chain is
                                                // handled, the rest of the chain is not visited; its
                                                // matches are reached through that node instead.
                                                break
                                            }
                                            branch = branch.v
                                        }
                                    }
                                }
                            }
                            group = group shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (groupIndex == propertiesLastGroup) {
                        break
                    }
                    groupIndex++
                }
            }
            // The properties set is cleared once every entry has been walked, so each pass starts
            // from the entries queued since the last one.
            propertiesNodes.b()

            val eventNodes = manager.d
            val eventValues = eventNodes.b
            val eventMetadata = eventNodes.a
            val eventLastGroup = eventMetadata.size - 2
            val invalidatedTargets = manager.f
            if (eventLastGroup >= 0) {
                var groupIndex = 0
                while (true) {
                    var group = eventMetadata[groupIndex]
                    if ((group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        val slotCount = 8 - ((groupIndex - eventLastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((group and 0xffL) < 128L) {
                                val eventNode = eventValues[(groupIndex shl 3) + slot] as W0.c_2
                                val node = eventNode as R0.n_2
                                val self = node.c
                                // An event node that is no longer attached is reported as Inactive
                                // without walking its tree.
                                if (!self.M) {
                                    eventNode.n(s_2.Inactive)
                                } else {
                                    // Stays true unless some target reached from this node is also
                                    // queued in targetNodes; such targets are handled in the
                                    // target pass below, which sends the update for them.
                                    var requiresUpdate = true
                                    var hasMultipleTargets = false
                                    var lastTarget: t_2? = null
                                    var current: R0.n_2? = self
                                    var pending: H0.d_2<R0.n_2>? = null
                                    while (current != null) {
                                        if (current is t_2) {
                                            val target = current
                                            // Seeing a second target marks the node as covering
                                            // several targets, so its state is then derived from
                                            // the node itself rather than from one target.
                                            if (lastTarget != null) {
                                                hasMultipleTargets = true
                                            }
                                            if (targetNodes.c(target)) {
                                                // The target is recorded so the target pass updates
                                                // it even when its state value does not change.
                                                invalidatedTargets.a(target)
                                                requiresUpdate = false
                                            }
                                            lastTarget = target
                                        } else if ((current.e and 0x400) != 0 && current is q1.n_2) {
                                            var delegate: R0.n_2? = current.X
                                            var matchCount = 0
                                            while (delegate != null) {
                                                if ((delegate.e and 0x400) != 0) {
                                                    if (++matchCount == 1) {
                                                        current = delegate
                                                    } else {
                                                        if (pending == null) {
                                                            pending = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                                        }
                                                        if (current != null) {
                                                            pending.c(current)
                                                            current = null
                                                        }
                                                        pending.c(delegate)
                                                    }
                                                }
                                                delegate = delegate.v
                                            }
                                            if (matchCount == 1) {
                                                continue
                                            }
                                        }
                                        current = q1.f_2.f(pending)
                                    }
                                    val root = node.c
                                    if (!root.M) {
                                        throw IllegalStateException("visitChildren called on an unattached node")
                                    }
                                    val branches = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                    val child = root.v
                                    if (child == null) {
                                        q1.f_2.b(branches, root)
                                    } else {
                                        branches.c(child)
                                    }
                                    while (branches.m()) {
                                        val popped = branches.o(branches.e - 1) as R0.n_2
                                        if ((popped.i and 0x400) == 0) {
                                            q1.f_2.b(branches, popped)
                                        } else {
                                            var branch: R0.n_2? = popped
                                            while (branch != null) {
                                                if ((branch.e and 0x400) != 0) {
                                                    var branchPending: H0.d_2<R0.n_2>? = null
                                                    while (branch != null) {
                                                        if (branch is t_2) {
                                                            val target = branch
                                                            if (lastTarget != null) {
                                                                hasMultipleTargets = true
                                                            }
                                                            if (targetNodes.c(target)) {
                                                                invalidatedTargets.a(target)
                                                                requiresUpdate = false
                                                            }
                                                            lastTarget = target
                                                        } else if ((branch.e and 0x400) != 0 && branch is q1.n_2) {
                                                            var delegate: R0.n_2? = branch.X
                                                            var matchCount = 0
                                                            while (delegate != null) {
                                                                if ((delegate.e and 0x400) != 0) {
                                                                    if (++matchCount == 1) {
                                                                        branch = delegate
                                                                    } else {
                                                                        if (branchPending == null) {
                                                                            branchPending = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                                                        }
                                                                        if (branch != null) {
                                                                            branchPending.c(branch)
                                                                            branch = null
                                                                        }
                                                                        branchPending.c(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.v
                                                            }
                                                            if (matchCount == 1) {
                                                                continue
                                                            }
                                                        }
                                                        branch = q1.f_2.f(branchPending)
                                                    }
                                                    break
                                                }
                                                branch = branch.v
                                            }
                                        }
                                    }
                                    // Zero targets gives Inactive, one target gives that target's
                                    // state, several give the combined state from W0.d_2.o.
                                    if (requiresUpdate) {
                                        eventNode.n(
                                            if (hasMultipleTargets) {
                                                W0.d_2.o(eventNode)
                                            } else if (lastTarget != null) {
                                                lastTarget.J0()
                                            } else {
                                                s_2.Inactive
                                            }
                                        )
                                    }
                                }
                            }
                            group = group shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (groupIndex == eventLastGroup) {
                        break
                    }
                    groupIndex++
                }
            }
            // Cleared only after the event pass, since that pass reads targetNodes membership
            // which is filled by the properties pass above.
            eventNodes.b()

            val targetValues = targetNodes.b
            val targetMetadata = targetNodes.a
            val targetLastGroup = targetMetadata.size - 2
            if (targetLastGroup >= 0) {
                var groupIndex = 0
                while (true) {
                    var group = targetMetadata[groupIndex]
                    if ((group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        val slotCount = 8 - ((groupIndex - targetLastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((group and 0xffL) < 128L) {
                                val target = targetValues[(groupIndex shl 3) + slot] as t_2
                                if (target.M) {
                                    // The state is read before and after M0 so the update is sent
                                    // only when it changed, or when an event node deferred it to
                                    // this target.
                                    val previousState = target.J0()
                                    target.M0()
                                    if (previousState != target.J0() || invalidatedTargets.c(target)) {
                                        W0.d_2.z(target)
                                    }
                                }
                            }
                            group = group shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (groupIndex == targetLastGroup) {
                        break
                    }
                    groupIndex++
                }
            }
            targetNodes.b()
            // Cleared after the target pass, the only reader of this set.
            invalidatedTargets.b()
            manager.b.invoke()
            // Each set should be empty here; a non-empty one means an entry was added while the
            // passes ran and was not handled.
            if (!propertiesNodes.g()) {
                r_2.X("Unprocessed FocusProperties nodes")
            }
            if (!eventNodes.g()) {
                r_2.X("Unprocessed FocusEvent nodes")
            }
            if (!targetNodes.g()) {
                r_2.X("Unprocessed FocusTarget nodes")
            }
            Unit
        }
        16 -> {
            val owner = receiver as j_2
            // The callback runs only while the focus state is Inactive; in any other state nothing
            // happens.
            if (owner.f.J0() == s_2.Inactive) {
                owner.c.invoke()
            }
            Unit
        }
        17 -> {
            val input = receiver as DsInputCard2
            input.inputLayout.setTextInputAccessibilityDelegate(input.inputAccessibilityDelegate)
            input.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        18 -> {
            val input = receiver as DsInputDefault
            val delegate = InputAccessibilityDelegate(input, null)
            input.inputAccessibilityDelegate = delegate
            input.setTextInputAccessibilityDelegate(delegate)
        }
        19 -> {
            val input = receiver as DsInputPassword
            input.setTextInputAccessibilityDelegate(InputAccessibilityDelegate(input, null))
        }
        20 -> {
            val input = receiver as DsInputPhone
            val contentTypes = listOf(InputContentType.PHONE_NUMBER)
            val inputLayout = input.inputLayout
            val delegate = InputAccessibilityDelegate(inputLayout, contentTypes)
            input.inputAccessibilityDelegate = delegate
            inputLayout.setTextInputAccessibilityDelegate(delegate)
        }
        21 -> {
            val input = receiver as DsInputPhone2
            val contentTypes = listOf(InputContentType.PHONE_NUMBER)
            val inputLayout = input.inputLayout
            val delegate = InputAccessibilityDelegate(inputLayout, contentTypes)
            input.inputAccessibilityDelegate = delegate
            // The error text must be set on the delegate before it is attached so the first
            // announcement already has it.
            delegate.errorText = input.context.getString(2131952063)
            inputLayout.setTextInputAccessibilityDelegate(input.inputAccessibilityDelegate)
        }
        22 -> {
            val view = receiver as PhoneInputView
            view.inputLayout.setTextInputAccessibilityDelegate(view.inputAccessibilityDelegate)
            view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        23 -> {
            val fragment = receiver as StyledBottomSheetFragment
            val binding = fragment.sheetBinding
            // The binding is null when the sheet has no view, in which case nothing is set up.
            if (binding != null) {
                // The mode's ordinal decides which views the traversal lists; an unknown ordinal
                // gives an empty list.
                val ordinal = fragment.style.ordinal
                val icon = binding.diClose as DsIcon
                val title = binding.tvTitle as TextView
                // Reading order for accessibility depends on the sheet mode.
                val views: List<View> = when (ordinal) {
                    0 -> listOf(icon, title)
                    1 -> listOf(icon, title, binding.diStart as DsIcon)
                    2 -> listOf(icon)
                    3 -> listOf(binding.dldStart as DsLinkDefault, title, binding.dldEnd as DsLinkDefault)
                    else -> emptyList()
                }
                val container = binding.container as ConstraintLayout
                setAccessibilityTraversal(container, views)
            }
            Unit
        }
        24 -> (receiver as androidx.activity.r_2).d()
        // Kinds 24 and 25 run the same call on the same receiver type.
        25 -> (receiver as androidx.activity.r_2).d()
        26 -> {
            val view = receiver as View
            var captureSession: t1.d_2? = null
            val sdk = Build.VERSION.SDK_INT
            // Call on API 30 and later only; the session lookup below needs API 29, so on older
            // devices the result is always null.
            if (sdk >= 30) {
                t1.g_2.a(view, 1)
            }
            if (sdk >= 29) {
                val session = t1.f_2.a(view)
                if (session != null) {
                    captureSession = t1.d_2(session, view)
                }
            }
            captureSession
        }
        27 -> {
            val view = receiver as AndroidComposeView
            // Focus is cleared only when the view or a descendant holds it, so an unfocused view
            // is left untouched.
            if (view.isFocused || view.hasFocus()) {
                view.clearFocus()
            }
            Unit
        }
        28 -> (receiver as AndroidComposeView).t()
        else -> {
            receiver as c9.d_2
            val threadName = Thread.currentThread().name
            // Checks whether the current thread's name starts with this prefix, case-sensitive
            // since the last argument is false.
            threadName.startsWith("Firebase Background Thread #", false)
        }
    }
}
