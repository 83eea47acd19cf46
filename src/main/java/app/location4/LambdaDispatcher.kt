/*
 * Runs one of twenty-nine numbered branches, or a fallback for any other kind, each time it is
 * invoked. It casts the captured target and the input argument to the types that branch expects.
 * The branches handle location update requests, dropdown and account selection results, and alert
 * button events that end by dismissing a dialog or fragment. Others open a screen through an
 * ExecuteScope, register Koin factory definitions, read the user_properties table, or build a
 * styled button. Branches share no state and read only target and input, so pairing a kind with
 * the wrong target or input fails at that branch's first cast. Most branches return Unit, but some
 * return a list, a button, a Boolean or whatever the delegated call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.location4

import account5.SelectedAccount
import account5.ShowAccountAlert
import account5.ShowBottomSheet
import actions.model.Failure
import actions.model.ListState
import actions.model.Result
import actions.model.Success
import app.dispatch3.ActivityTaskScheduler
import alerthandler.AlertActions
import analytics7.ActionType as DefinitionLambda
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import payments.model.AccountUiModel
import app.alert.AlertButtonType
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.alert.config.AlertConfig
import app.analytics2.AnalyticsTracker
import app.audio.ParcelableBase as AudioDevice
import app.cache3.JsFunctionsController
import app.call.state.AudioDeviceSelectedAction
import app.call.status.UiHelpers
import fragments.getCallerMode
import app.callback3.PagedState as FileShareResultCoroutine
import app.callback3.ListItemHolder
import app.callback3.WeakDataCallback
import app.callback3.WeakListener
import app.checkflow.PrivoZoDialog
import app.choose.crop.CropImageFragment
import permissions.ComposeHostFragment
import app.deferred2.TargetHolder
import app.di4.ComponentHolder
import app.dialog.CallSelectAudioDeviceDialog
import app.dispatch2.SwitchedAction
import app.executors.QualifierUtils
import app.fragment3.ExecuteScope
import app.json.JSObject
import app.lambda2.AccountSelectDialog
import app.lambda2.ScanCardOptionsDialog
import app.lambda2.WebResultFragment
import app.main.HostViewModel
import app.partbutton.PartButtonInfo
import app.payments2.ScopeFragments
import app.talrarel.PcmV2EnvironmentImpl
import app.qr.flow.QrScannerViewModel
import app.settings5.ModuleFactory
import app.sheet.ErrorLabelFactory
import app.stub.QrBillTarget
import app.transfer.model3.FeeCalculation
import app.transfer.model3.Purpose
import app.transfer.model3.Selected
import app.transfer.model3.ShowAlert
import app.transfer.model3.ShowBackDrop
import app.transfer.ui.ViewClickHandler
import app.transfers.history.HistoryDetailsBackdropDialog
import app.transfers.history.TransferReceiptFragment
// Chosen: kind 11's dialog is the package's one dialog, which shows the alert (ALERT_REQUEST_KEY) whose result the kind reads.
import app.transfers.smscode.SmsCodeCheckDialog as SmsCodeDialog
import transfers.typ.ActorAction
import transfers.typ.TransfersTypRedesignFragment
import app.ui.transfers.AbstractTransferBillDialog
import aws.AwsManager
import app.image3.BundleUtils
import certificate.CertificateReplyBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import contextholder.AnalyticsGateway
import contextholder.ContextHolder
import androidx.sqlite.SQLiteConnection as ComposeScope
import org.koin.core.definition.BeanDefinition as BeanDescriptor
import org.koin.core.definition.Kind as BeanKind
import org.koin.core.instance.FactoryInstanceFactory as FactoryDefinition
import org.koin.core.module.Module as KoinModule
import app.navigation3.register
import org.koin.core.registry.ScopeRegistry
import model.mode.ButtonSize
import model.mode.ButtonState
import model.mode.ButtonStyle
import graphics.ColorUtils
import graphics.ColorValue
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.mobile.transfers.flow.TransferFlow
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.transfers.flow.TransferSearchFlow
import kz.garroro.qr.flow.QrFlow
import kz.garroro.qr.view.QrBillDialog
import app.location.ScreenBinding
import app.net.headers.HttpClient2 as AppNavigator
import bill.QrBillInfo
import qrscan.QrScanAnalyticsTracker
import scanqr.AnalyticsReporter
import scanqr.ScanQrHolder
import miniapp.core.ScanFactory
import app.core.registry.ServiceDefinition
import app.target.TargetProvider
import privozo.PrivoZoEnvironmentImpl
import privozo.event.PrivoZoAction
import ui.dropdown.DropdownSelectOptionsBackdrop
import ui.dropdown.DropdownSelectPurposeBackdrop
import ui.dropdown.model.DropdownOptionUiModel
import app.analytics.entity.UserPropertiesEntity
import app.ui.dialog.ViewUtils

// Runs one of several callbacks, selected by [kind], on the captured [target].
class LambdaDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    /**
     * kind is a val, so each instance runs the same branch on every call, and callers must pass
     * the input type that branch casts to. For example, kinds 4, 5, 7 to 10, 14 and 15 all need an
     * ExecuteScope, kinds 6 and 18 a Koin module, and kinds 11, 16, 19, 22, 23 and the fallback a
     * ParcelableBase alert event.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val updater = target as ScreenBinding
                // A null anchor skips the whole request and the branch returns Unit, so no
                // location updates are registered until the binding holds a client.
                val client = updater.anchor as FusedLocationProviderClient?
                if (client != null) {
                    // The return here leaves invoke itself with Unit, so a client with no request
                    // also registers nothing.
                    val request = updater.request as LocationRequest? ?: return Unit
                    // Passing the main looper makes the location callback run on the main thread.
                    client.requestLocationUpdates(
                        request,
                        updater.handler as LocationCallback,
                        Looper.getMainLooper()
                    )
                }
                Unit
            }
            1 -> {
                val device = input as AudioDevice
                val dialog = target as CallSelectAudioDeviceDialog

                // The view model is read at the moment a device is picked, and the selection is
                // dispatched before the dialog is closed.
                val hostViewModel: HostViewModel = dialog.viewModel.value

                hostViewModel.dispatch(AudioDeviceSelectedAction(device))

                // When the dialog field is null, only the dismissal is skipped; the device action
                // has already been dispatched.
                dialog.dialog?.dismiss()
                Unit
            }
            2 -> {
                val uiModel = input as DropdownOptionUiModel

                val accountItem = uiModel.item
                val dropdown = target as DropdownSelectOptionsBackdrop
                val alert = accountItem.alert
                val bottomSheetData = accountItem.bottomSheetData
                val isAvailable = accountItem.isAvailable

                // The cases are tried in order, and at most one result is sent. A disabled item
                // with both an alert and bottom-sheet data sends only ShowAlert. A disabled item
                // with neither still reaches case 3 and is selected when isAvailable is null or
                // true. An enabled item with isAvailable=false matches nothing and sends no
                // result.
                when {
                    // 1. Ошибка/Алерт
                    !accountItem.isEnabled && alert != null -> {
                        dropdown.sendResult(
                            ShowAlert(alert)
                        )
                    }

                    // 2. Бэкдроп
                    !accountItem.isEnabled && bottomSheetData != null -> {
                        dropdown.sendResult(
                            ShowBackDrop(bottomSheetData)
                        )
                    }

                    // 3. Выбор
                    isAvailable == null || isAvailable == true -> {
                        dropdown.sendResult(
                            Selected(accountItem)
                        )
                    }
                }
                Unit
            }
            3 -> {
                // The purpose of transfer chosen by the user
                val selectedPurpose = input as Purpose

                // The purpose is stored under the result key and posted under the request key, so
                // any listener must use these two exact strings to read it back.
                val resultBundle = BundleUtils.bundleOf(
                    "kz.garroro.mobile.DropdownSelectPurposeBackdrop#resultKey" to selectedPurpose
                )

                val dialog = target as DropdownSelectPurposeBackdrop
                ViewUtils.setFragmentResult(
                    resultBundle,
                    dialog,
                    "kz.garroro.mobile.DropdownSelectPurposeBackdrop#requestKey"
                )

                // The result is set before the backdrop is dismissed, so the listener receives it
                // even though the backdrop is closing.
                dialog.dismiss()
                Unit
            }
            4 -> {
                // The branch delegates fully, and whatever QrFlow.execute returns becomes the
                // result of invoke.
                QrFlow.execute(target as QrFlow, input as ExecuteScope)
            }
            5 -> {
                val executeScope = input as ExecuteScope

                val bill = target as QrBillInfo

                // Each call builds a new dialog, and the bill reaches it only through the
                // arguments bundle under the Item key.
                val dialog = QrBillDialog()

                dialog.arguments = Bundle().apply {
                    putParcelable("kz.garroro.mobile.QrBillDialog#Item", bill)
                }

                // The fragment is added through the scope passed as input, not through the
                // captured bill.
                ScopeFragments.addFragment(executeScope, dialog)
                Unit
            }
            6 -> {
                // Seven factory definitions are registered in the root scope, each backed by a
                // ServiceDefinition over the same controller with its own index from 0 to 6.
                // Factory kind means Koin creates a new instance on every resolution.
                val module = input as KoinModule

                // Only Activity and the Boolean entry carry a qualifier. Activity can be resolved
                // only with the "activity" name, while the other types are keyed by class alone.
                val activityQualifier = QualifierUtils.named("activity")
                val controller = target as JsFunctionsController

                // Register Activity
                // Provider: ServiceDefinition(0)
                module.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    Activity::class,
                    activityQualifier,
                    ServiceDefinition(controller, 0),
                    BeanKind.Factory,
                    emptyList()
                )))

                // Register AnalyticsTracker
                // Provider: ServiceDefinition(1)
                module.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    AnalyticsTracker::class,
                    null,
                    ServiceDefinition(controller, 1),
                    BeanKind.Factory,
                    emptyList()
                )))

                // Register AwsManager
                // Provider: ServiceDefinition(2)
                module.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    AwsManager::class,
                    null,
                    ServiceDefinition(controller, 2),
                    BeanKind.Factory,
                    emptyList()
                )))

                // Register AppNavigator
                // Provider: ServiceDefinition(3)
                module.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    AppNavigator::class,
                    null,
                    ServiceDefinition(controller, 3),
                    BeanKind.Factory,
                    emptyList()
                )))

                // Register PrivoZoEnvironment
                // Provider: ServiceDefinition(4)
                module.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    PrivoZoEnvironmentImpl::class,
                    null,
                    ServiceDefinition(controller, 4),
                    BeanKind.Factory,
                    emptyList()
                )))

                // Register ScanFactory
                // Provider: ServiceDefinition(5)
                module.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    ScanFactory::class,
                    null,
                    ServiceDefinition(controller, 5),
                    BeanKind.Factory,
                    emptyList()
                )))

                // Register Boolean Service: "isMobileServicesAvailable"
                val qualifierIsMobile = QualifierUtils.named("isMobileServicesAvailable")
                // The class is taken from the boxed java.lang.Boolean type, and lookups must also
                // give the isMobileServicesAvailable qualifier.
                module.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    Boolean::class.javaObjectType.kotlin,
                    qualifierIsMobile,
                    ServiceDefinition(controller, 6),
                    BeanKind.Factory,
                    emptyList()
                )))
                // Registration has no result of its own, so the branch returns Unit.
                Unit
            }
            7 -> {
                // Opens the receipt through TransferFlow, and that call's return value is passed
                // back unchanged.
                TransferFlow.openReceipt(target as TransferReceiptFragment, input as ExecuteScope)
            }
            8 -> {
                // Opens the history details backdrop through TransferFlow in the given scope and
                // returns what that call returns.
                TransferFlow.openHistoryDetails(target as HistoryDetailsBackdropDialog, input as ExecuteScope)
            }
            9 -> {
                // Fee calculation is opened with the captured FeeCalculation as target, and the
                // call's result is returned as is.
                TransferProcessFlow.openFeeCalculation(target as FeeCalculation, input as ExecuteScope)
            }
            10 -> {
                // The search flow opens itself in the given scope, and that result is returned.
                TransferSearchFlow.openSearch(target as TransferSearchFlow, input as ExecuteScope)
            }
            11 -> {
                val alertEvent = input as ParcelableBase
                val dialog = target as SmsCodeDialog

                // A button event posts a SwitchedAction with code 16, carrying this dialog and the
                // event, to the dialog's actor. Any other event only dismisses the dialog.
                if (alertEvent is ButtonAction) {
                    (dialog.actor as ActivityTaskScheduler).postTask(
                        SwitchedAction(
                            16,
                            dialog,
                            alertEvent
                        )
                    )
                } else {
                    ViewUtils.dismissDialog(dialog)
                }
                ViewUtils.dismissDialog(dialog)
                Unit
            }
            12 -> {
                // Reads every row of user_properties into a list, which is the branch's result.
                // The finally block closes the statement whether mapping finishes or throws part
                // way through.
                val statement = (input as ComposeScope).prepare("SELECT * FROM user_properties")
                try {
                    // Each column position is looked up by name once, before stepping, so the
                    // mapping does not depend on the order of columns in the table.
                    val mapKeyIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "mapKey")
                    val valueIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "value")
                    val isSendIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "isSend")
                    val createdIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "created")
                    val result = ArrayList<UserPropertiesEntity>()

                    while (statement.step()) {
                        val mapKey = if (statement.isNull(mapKeyIndex)) null else statement.getText(mapKeyIndex)
                        val valueJson = if (statement.isNull(valueIndex)) null else statement.getText(valueIndex)
                        // The value column holds JSON text, and only its listOfString array is
                        // kept in the entity.
                        val value = JSObject(valueJson!!).getStringArrayOpt("listOfString")
                        // isSend is stored as an integer, and any non-zero value means true: 1
                        // gives true and 0 gives false.
                        val sending = statement.getLong(isSendIndex).toInt() != 0
                        // created is read as a long and stored as is.
                        val timestamp = statement.getLong(createdIndex)
                        val entity = UserPropertiesEntity(
                            mapKey,
                            value,
                            sending,
                            timestamp
                        )
                        // Rows are appended in the order step() returns them.
                        result.add(entity)
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            13 -> {
                // The button is built from the input Context with no attribute set, and its size,
                // style and state are fixed before the PartButtonInfo values are applied.
                val button = DsButton(input as Context, null, 6)
                button.size = ButtonSize.S
                button.style = ButtonStyle.TINTED
                button.state = ButtonState.DEFAULT

                val params = target as PartButtonInfo

                button.setText(params.text)

                // Text color, falls back to the default color when it cannot be parsed
                val colors = params.colors
                if (colors != null) {
                    val textColor = colors.textColor
                    if (textColor != null) {
                        // The title view is looked up by id and cast with as?, so a missing view,
                        // or one that is not a DsTextView, skips the text color without error.
                        val titleView = button.findViewById<View>(2131362138) as? DsTextView

                        if (titleView != null) {
                            // colorInt starts at the fallback and is replaced only if parsing
                            // succeeds. "#FF0000" parses to opaque red, while "#12" makes
                            // parseColor throw IllegalArgumentException, which is caught so the
                            // fallback stays.
                            var colorInt = ColorUtils.toArgb(ColorValue.Fallback)
                            try {
                                colorInt = Color.parseColor(textColor)
                            } catch (e: IllegalArgumentException) {
                            }
                            titleView.setTextColor(colorInt)
                        }
                    }
                }

                // Background color, falls back to the default color when it cannot be parsed
                if (colors != null) {
                    val backgroundColor = colors.backgroundColor
                    if (backgroundColor != null) {
                        // The same fallback rule as the text color applies. An unparseable
                        // background string still tints the button, using the fallback color.
                        var colorInt = ColorUtils.toArgb(ColorValue.Fallback)
                        try {
                            colorInt = Color.parseColor(backgroundColor)
                        } catch (e: IllegalArgumentException) {
                        }
                        // A single-color state list gives the same tint in every button state.
                        button.backgroundTintList = ColorStateList.valueOf(colorInt)
                    }
                }

                val iconUrl = params.iconUrl
                if (iconUrl != null) {
                    // Without an icon URL the button keeps no icon.
                    button.setIconFromUrl(iconUrl)
                }

                // The configured button is returned as the branch's result.
                button
            }
            14 -> {
                // The captured alert configuration is added as a fragment in the scope given as
                // input.
                ScopeFragments.addFragment(
                    input as ExecuteScope,
                    target as AlertConfig
                )
                Unit
            }
            15 -> {
                val executeScope = input as ExecuteScope
                val fragment = target as CropImageFragment
                // Shows the crop fragment in the given scope, passing 6 as the third argument.
                ScopeFragments.showFragment(executeScope, fragment, 6)
                Unit
            }
            16 -> {
                val alertEvent = input as ParcelableBase
                val dialog = target as AbstractTransferBillDialog

                // Only a button with an action goes through AlertActions, which gets the target
                // provider, host activity, caller mode and startedFrom. The dialog is dismissed
                // afterwards, so the action is handled while the dialog is still attached. A
                // button without an action, or a non-button event, only dismisses.
                if (alertEvent is ButtonAction) {
                    val button = alertEvent.button
                    if (button.action == null) {
                        ViewUtils.dismissDialog(dialog)
                    } else {
                        val component = ComponentHolder.getComponent()
                        // requireActivity throws IllegalStateException if the dialog is no longer
                        // attached to an activity.
                        val activity = dialog.requireActivity()
                        val fragmentTarget = dialog.getCallerMode()
                        val startedFrom = dialog.startedFrom
                        AlertActions.handleButton(
                            button,
                            component.targetProvider as TargetProvider,
                            activity,
                            fragmentTarget,
                            startedFrom
                        )
                        ViewUtils.dismissDialog(dialog)
                    }
                } else {
                    ViewUtils.dismissDialog(dialog)
                }
                Unit
            }
            // The input is ignored, and the dialog's view model only gets a Failed action.
            17 -> {
                (target as PrivoZoDialog).viewModel.onAction(PrivoZoAction.Failed)
                Unit
            }
            18 -> {
                // Nine factory definitions are registered in the root scope. Seven use
                // ModuleFactory over the binding with indexes 0 to 6, and two use DefinitionLambda
                // with 27 and 28.
                val koinModule = input as KoinModule

                // The boxed Boolean is keyed by this qualifier string, so consumers must ask for
                // exactly the same name.
                val qualifierSessionExpired = QualifierUtils.named("kz.garroro.mobile.qr2.di.qrModule#qualifier_is_session_expired")
                val binding = target as CertificateReplyBinding
                koinModule.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    Boolean::class.javaObjectType.kotlin,
                    qualifierSessionExpired,
                    ModuleFactory(binding, 0),
                    BeanKind.Factory,
                    emptyList()
                )))

                // The definition is typed as Unit, so it can be resolved only by asking for Unit
                // with this qualifier.
                val qualifierStartAuth = QualifierUtils.named("kz.garroro.mobile.qr2.di.qrModule#qualifier_start_auth_flow")
                koinModule.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    Unit::class,
                    qualifierStartAuth,
                    ModuleFactory(binding, 1),
                    BeanKind.Factory,
                    emptyList()
                )))

                koinModule.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    PcmV2EnvironmentImpl::class,
                    null,
                    ModuleFactory(binding, 2),
                    BeanKind.Factory,
                    emptyList()
                )))

                koinModule.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    QrScanAnalyticsTracker::class,
                    null,
                    ModuleFactory(binding, 3),
                    BeanKind.Factory,
                    emptyList()
                )))

                koinModule.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    ContextHolder::class,
                    null,
                    ModuleFactory(binding, 4),
                    BeanKind.Factory,
                    emptyList()
                )))

                koinModule.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    AnalyticsGateway::class,
                    null,
                    ModuleFactory(binding, 5),
                    BeanKind.Factory,
                    emptyList()
                )))

                // This definition and the next do not capture the binding and are built only from
                // their numeric arguments.
                koinModule.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    ScanQrHolder::class,
                    null,
                    DefinitionLambda(27, 0.toByte()),
                    BeanKind.Factory,
                    emptyList()
                )))

                koinModule.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    AnalyticsReporter::class,
                    null,
                    DefinitionLambda(28, 0.toByte()),
                    BeanKind.Factory,
                    emptyList()
                )))

                // The view model is registered as a factory like the rest, so each resolution
                // yields a new instance.
                koinModule.register(FactoryDefinition(BeanDescriptor(
                    ScopeRegistry.rootScopeQualifier,
                    QrScannerViewModel::class,
                    null,
                    ModuleFactory(binding, 6),
                    BeanKind.Factory,
                    emptyList()
                )))

                Unit
            }
            19 -> {
                val alertEvent = input as ParcelableBase
                val fragmentInstance = target as TransfersTypRedesignFragment

                // Follows the same rules as kind 16 for the transfers fragment: a button with an
                // action is handled first and then the fragment is dismissed. A button without an
                // action, or a non-button event, only dismisses.
                if (alertEvent is ButtonAction) {
                    val button = alertEvent.button
                    if (button.action == null) {
                        ViewUtils.dismissDialog(fragmentInstance)
                    } else {
                        val component = ComponentHolder.getComponent()
                        val activity = fragmentInstance.requireActivity()
                        val fragmentTarget = fragmentInstance.getCallerMode()
                        val startedFrom = fragmentInstance.startedFrom
                        AlertActions.handleButton(
                            button,
                            component.targetProvider as TargetProvider,
                            activity,
                            fragmentTarget,
                            startedFrom
                        )
                        ViewUtils.dismissDialog(fragmentInstance)
                    }
                } else {
                    ViewUtils.dismissDialog(fragmentInstance)
                }
                Unit
            }
            20 -> {
                val flow = input as QrFlow
                val qrBillTarget = target as QrBillTarget
                // The bill parameters reach the flow only as their string form.
                val params = qrBillTarget.params.toString()
                flow.startQrBillDialog(params)
                Unit
            }
            21 -> {
                val adapterItem = input as AccountUiModel
                val account = adapterItem.item
                val dialog = target as AccountSelectDialog
                val alert = account.alert
                val bottomSheetData = account.bottomSheetData

                // Same order as kind 2, but isEnabled is compared with == false, so a null
                // isEnabled does not count as disabled. For example, isEnabled=null with an alert
                // and isAvailable=null sends SelectedAccount. An account with isAvailable=false
                // and not disabled sends nothing.
                when {

                    // Case 1: Account Disabled + Alert
                    (account.isEnabled == false) && (alert != null) -> {
                        dialog.sendResult(
                            ShowAccountAlert(alert)
                        )
                    }

                    // Case 2: Account Disabled + BottomSheet Config
                    (account.isEnabled == false) && (bottomSheetData != null) -> {
                        dialog.sendResult(
                            ShowBottomSheet(bottomSheetData)
                        )
                    }

                    // Case 3: Normal Flow
                    // Condition: isAvailable is null OR true
                    (account.isAvailable == null) || (account.isAvailable == true) -> {
                        dialog.sendResult(
                            SelectedAccount(account)
                        )
                    }
                }
                Unit
            }
            22 -> {
                val alertEvent = input as ParcelableBase

                // Only button events act; any other event returns Unit and leaves the fragment
                // open.
                if (alertEvent is ButtonAction) {
                    val style = alertEvent.button.type
                    val fragment = target as WebResultFragment

                    // A primary button goes back to transfers when a flow exists and then
                    // dismisses. Any other button type only dismisses.
                    if (style == AlertButtonType.PRIMARY) {

                        // Navigate back to transfers
                        val targetFlow = fragment.flow
                        if (targetFlow != null) {
                            // The safe-call chain gives null when the analytic data or startedFrom
                            // is missing, and that null is passed on unchanged.
                            val originStartedFrom = fragment.flow?.targetAnalyticData?.startedFrom
                            targetFlow.onBackToTransfers(originStartedFrom)
                        }

                        ViewUtils.dismissDialog(fragment)
                    } else {
                        ViewUtils.dismissDialog(fragment)
                    }
                }
                Unit
            }
            23 -> {
                val alertEvent = input as ParcelableBase
                val dialog = target as ScanCardOptionsDialog

                // Any button event opens NFC settings before the dialog is dismissed. Non-button
                // events only dismiss.
                if (alertEvent is ButtonAction) {
                    // Opens the system NFC settings
                    dialog.startActivityForResult(
                        Intent("android.settings.NFC_SETTINGS"),
                        12
                    )
                    ViewUtils.dismissDialog(dialog)
                } else {
                    ViewUtils.dismissDialog(dialog)
                }
                Unit
            }
            24 -> {
                val result = input as Result<*>
                val holder = target as TargetHolder
                // Success forwards its data and Failure forwards its error to the holder. Any
                // other Result subtype throws NoWhenBranchMatchedException.
                if (result is Success<*>) {
                    val data = result.data
                    holder.setResult(data)
                } else {
                    if (result !is Failure<*>) {
                        throw NoWhenBranchMatchedException()
                    }
                    val error = result.error
                    holder.setError(error)
                }
                Unit
            }
            25 -> {
                val callback = input as WeakDataCallback
                val state = target as ListState<*>
                // The receiver is held weakly. If it has been collected, invoke returns false and
                // nothing is posted; otherwise an ActorAction with code 8 is posted, and
                // postTask's return value becomes the branch's result.
                val value = callback.receiverRef.get()
                if (value == null) {
                    return false
                }
                val postedItem = ActorAction(8, callback, state)
                (value as ActivityTaskScheduler).postTask(postedItem)
            }
            26 -> {
                val holder = input as ListItemHolder
                // Compares the two holders' values with equals, so two null values also count as
                // equal.
                holder.value == (target as ListItemHolder).value
            }
            27 -> {
                val listener = input as WeakListener
                val result = target as FileShareResultCoroutine
                // Follows kind 25's pattern with the listener reference. A collected listener
                // returns false, and otherwise an ActorAction with code 14 wrapping the listener
                // and result is posted.
                val value = listener.listenerRef.get()
                if (value == null) {
                    return false
                }
                val postedItem = ActorAction(14, listener, result)
                (value as ActivityTaskScheduler).postTask(postedItem)
            }
            28 -> {
                val view = input as View
                val handler = target as ViewClickHandler
                // Forwards the clicked view to the handler and returns Unit.
                handler.onClick(view)
                Unit
            }
            else -> {
                // Any kind outside 0 to 28 lands here, and only button events act. A primary
                // button opens this app's details page in system settings through the fragment's
                // result launcher. Every button type then dismisses through the child fragment
                // manager, while non-button events change nothing.
                val alertEvent = input as ParcelableBase

                if (alertEvent is ButtonAction) {
                    val style = alertEvent.button.type
                    val fragment = target as ComposeHostFragment

                    // Opens the app details in the system settings
                    if (style == AlertButtonType.PRIMARY) {
                        val packageName = fragment.activity?.packageName
                        // The package: scheme plus the package name forms the URI that the details
                        // settings screen expects.
                        val packageUri = Uri.parse("package:" + packageName)

                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri)

                        fragment.resultLauncher.launch(intent)
                    }

                    val manager = fragment.childFragmentManager
                    // This runs for every button type, after the settings launch when there is
                    // one.
                    ViewUtils.dismissDialogs(manager)
                }
                Unit
            }
        }
    }
}
