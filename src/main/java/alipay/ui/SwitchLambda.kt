/*
 * SwitchLambda packs many unrelated callbacks into one function object: caseId picks a branch,
 * target and payload are fixed when the object is built, and the single argument given to invoke
 * is what the caller supplies at run time. That argument can be a clicked View, an image Result, a
 * Compose semantics receiver, a flow to set up, a database connection, an alert result or an
 * execute scope. Each branch casts all three values to the types it expects, so a caseId paired
 * with the wrong values throws ClassCastException only when invoked. Several branches end with an
 * explicit Unit; the rest yield whatever their last call returns.
 */
package alipay.ui

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import alipay.model.Region as AlipayRegion
import analytics9.TargetAnalyticData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.fragment.app.FragmentManager
import androidx.sqlite.SQLiteConnection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.account2.AccountType
import app.auth.session.OfferCoordinator
import app.binding2.MultiCurrencyTransferBinding
import app.action.ActionCommandC as AudioAction
import app.action.ItemIndexAction as SeekAudio
import app.chat.model2.AppUtils
import app.message3.AudioMessage
import app.chat.thread.ScreenArgs
import app.colorlabel.ItemsField
import transfers.ui.CvvExplainDialog as CvvExplainPopupMenuDialog
import handlers.ActionHandler
import app.entrance2.EncryptedPayload
import app.entrance2.EntranceState
import app.entrance2.NoneState
import app.flow.callbacks.ActivityFlow
import app.flow.callbacks.ItemListRoute
import app.flow.callbacks.MiniAppCallbackRoute
import app.flow.callbacks.ReceiptFlow
import app.flow.callbacks.TwoProcessRoute
import app.fragment3.ExecuteScope
import app.form.FormField
import app.form.PageIndex
import app.form.PaymentFlow
import app.form2.CombinedItem
import app.form2.CombinedItems
import kz.garroro.mobile.modules.payments.common.model.DependencyType
import app.form2.ParameterData
import app.form2.ProcessData
import app.logger.data.LoggerDaos
import app.logger.data.LoggerRepository
import app.obnolio.navigation.MainTransfersNavigation
import app.marker.OPayDataFlow
import app.scenario.ResultKind
import app.scenario.ScenarioItem
import app.scenario.ScenarioStep
import app.security.settings.ScreenUiState
import app.smsdialog.SmsRedesignDialog
import app.parcel2.FailedResult
import app.ui.dialog.ViewUtils as FragmentUtils
import kz.garroro.mobile.common.getScreenPosition
import chip.model.ChipMessageUiModel as ChipUiModel
import db.entity.BatchCountEntity
import db.entity.EventEntity
import java.math.BigDecimal
import app.alert.ParcelableBase as AlertResult
import app.alert.ButtonAction
import kz.garroro.obnolio.config.navigations.DsMainTransfersFlow
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import kz.garroro.mobile.opay.impl.config.flow.OPayFlow
import kz.garroro.mobile.belvevo.config.navigations.TransfersOwnFlow
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.presentation.views.VerticalTextView
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment
import parcel.models.PlainAudioUiModel
import ui.file.PlainFileUiModel

/**
 * target and payload are held for the object's whole life and reused on every call, so one
 * instance can be invoked many times with different arguments and always acts on the same target.
 */
class SwitchLambda(val caseId: Int, val target: Any?, val payload: Any?) : (Any?) -> Any? {
    /**
     * Ids 0 to 28 have their own branches; any other id, for example 99, is not rejected but falls
     * into the entrance-session branch at the end.
     */
    override fun invoke(`object`: Any?): Any? = when (caseId) {
        0 -> {
            val view = `object` as View
            val fragment = target as AlipayScanFragment
            val childFragmentManager: FragmentManager = fragment.childFragmentManager
            val transaction = childFragmentManager.beginTransaction()
            // An empty region list still builds and shows the sheet, with an empty array in its
            // arguments.
            val regions = payload as List<AlipayRegion>
            val sheet = AlipayRegionsDialog()
            val bundle = Bundle()
            bundle.putParcelableArray("ALIPAY_KEY_REGIONS", regions.toTypedArray())
            sheet.arguments = bundle
            // At run time the cast checks only that the handler is a one-argument function, not
            // its parameter type, so a mismatch would surface only when a region is picked.
            sheet.onRegionSelected = AlipayStateHandler(fragment, 0) as (AlipayRegion) -> Unit
            // The sheet is added with a tag rather than replacing anything; commit() runs the
            // transaction on a later main-thread pass and throws IllegalStateException if the
            // fragment's state is already saved.
            transaction.add(sheet, "AlipayRegionSelectionBottomSheet")
            transaction.commit()
            Unit
        }

        1 -> {
            // The image arrives as a Result; only Success changes the screen.
            val imageResult = `object` as Result<*>
            when (imageResult) {
                is Success<*> -> {
                    var bitmap = imageResult.data as Bitmap
                    val brightnessDialogFragment = target as BrightnessDialogFragment

                    // Rotate image
                    val rotation = 90f
                    // A positive postRotate turns the image 90 degrees clockwise, and createBitmap
                    // over the full source with this matrix swaps the sides, so a 600x200 bitmap
                    // becomes 200x600; the true flag smooths the resampled pixels.
                    val matrix = Matrix().apply {
                        postRotate(rotation)
                    }
                    val rotatedBitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    )
                    // The source is recycled only after the rotated copy exists; anything else
                    // still holding that Bitmap can no longer draw it.
                    bitmap.recycle()
                    bitmap = rotatedBitmap
                    val binding = brightnessDialogFragment.binding
                    (binding.imageView as ImageView).setImageBitmap(bitmap)

                    // Token
                    val tokenLabel = binding.tokenTextView as VerticalTextView
                    tokenLabel.visibility = View.VISIBLE
                    val thirdParameter = payload as String

                    // Format digits
                    val tokenView = binding.tokenTextView as VerticalTextView
                    // chunked(4) splits the string into runs of four characters and joins them
                    // with spaces, for example "1234567890" becomes "1234 5678 90"; an empty
                    // string stays empty.
                    val formattedToken = thirdParameter
                        .chunked(4) // Groups of 4
                        .joinToString(" ") // Separated by spaces
                    tokenView.text = formattedToken
                }

                is Failure<*> -> {

                }
            }
        }

        // Same steps as branch 0, except the fragment manager comes from a ChatViewModel target
        // and a region selection goes to ActionHandler case 1.
        2 -> {
            val view = `object` as View
            val viewModel = target as ChatViewModel
            val childFragmentManager: FragmentManager = viewModel.childFragmentManager
            val transaction = childFragmentManager.beginTransaction()
            val regions = payload as List<AlipayRegion>
            val sheet = AlipayRegionsDialog()
            val bundle = Bundle()
            bundle.putParcelableArray("ALIPAY_KEY_REGIONS", regions.toTypedArray())
            sheet.arguments = bundle
            // Fully qualified because handlers.ActionHandler is imported under the same simple
            // name.
            sheet.onRegionSelected = alipay.ui.ActionHandler(viewModel, 1) as (AlipayRegion) -> Unit
            transaction.add(sheet, "AlipayRegionSelectionBottomSheet")
            transaction.commit()
            Unit
        }

        3 -> {
            val imageResult = `object` as Result<*>
            when (imageResult) {
                is Success<*> -> {
                    val bitmap = imageResult.data as android.graphics.Bitmap
                    val chatViewModel = target as ChatViewModel

                    // Show CVV plate
                    chatViewModel.binding?.let {
                        (it.cvvTextView as TextView).visibility = View.VISIBLE
                    }
                    // binding is nullable and every step re-checks it with let, so a null binding
                    // skips each step on its own without throwing.
                    chatViewModel.binding?.let {
                        val cvvView = it.cvvTextView as TextView
                        // take(4) keeps at most the first four characters: "987654" gives "9876",
                        // and a shorter value such as "12" is kept whole before it is put into the
                        // string resource.
                        val cvvText = (payload as String).take(4)
                        cvvView.text = chatViewModel
                            .getString(R.string.alipay_widget_service_cvv_with_token, cvvText)
                    }

                    //  Place new snapshot
                    chatViewModel.binding?.let {
                        (it.imageView as ImageView).setImageBitmap(bitmap)
                    }

                    // Both listeners go to ClickHandler cases 3 and 4 on the same view model;
                    // setOnClickListener holds a single listener, so running this branch again
                    // replaces them rather than adding more.
                    chatViewModel.binding?.let {
                        (it.imageView as ImageView).setOnClickListener(ClickHandler(chatViewModel, 3))
                    }

                    chatViewModel.binding?.let {
                        (it.hintTextView as TextView).visibility = View.VISIBLE
                    }

                    chatViewModel.binding?.let {
                        (it.actionLayout as LinearLayout).setOnClickListener(ClickHandler(chatViewModel, 4))
                    }
                }

                is Failure<*> -> {

                }
            }
        }

        4 -> {
            // Marking the node with Role.Button makes accessibility services announce it as a
            // button, with the chip label as its spoken description.
            val view = `object` as SemanticsPropertyReceiver
            view.role = Role.Button
            val descriptionText = (payload as ChipUiModel).label
            view.contentDescription = descriptionText
            Unit
        }

        5 -> {
            // Unlike the chip branch, only a description is set here, with no role.
            val view = `object` as SemanticsPropertyReceiver
            val audioButtonContentDescription = (payload as PlainAudioUiModel).audioButtonContentDescription
            view.contentDescription = audioButtonContentDescription
            Unit
        }

        6 -> {
            // toInt truncates toward zero, so a seek position of 12.9 becomes 12 and -0.5 becomes
            // 0 before it is wrapped in the audio action and dispatched.
            val f = `object` as Float
            val action = AudioAction(SeekAudio(target as AudioMessage, f.toInt()))
            (payload as ActionHandler).dispatch(action)
            Unit
        }

        7 -> {
            val newTargetAnalyticData = `object` as OPayFlow
            // The analytics target is assigned first so it is already on the flow when
            // showThankYouPage runs.
            newTargetAnalyticData.targetAnalyticData = target as TargetAnalyticData
            val typData = (payload as OPayDataFlow).typData
            val analyticsData = typData.analyticsData
            newTargetAnalyticData.showThankYouPage(
                typData,
                if (analyticsData.isNullOrEmpty()) {
                    emptyMap()
                } else {
                    // Entries with null values are dropped, so {"a": "1", "b": null} becomes {"a":
                    // "1"}; a null or empty map gives an empty map.
                    analyticsData.mapNotNull { entry -> entry.value?.let { value -> entry.key to value } }
                        .toMap()
                })
        }

        8 -> {
            val view = `object` as SemanticsPropertyReceiver
            val fileButtonContentDescription = (payload as PlainFileUiModel).fileButtonContentDescription
            view.contentDescription = fileButtonContentDescription
            Unit
        }

        9 -> {
            val flow = `object` as PaymentMainFlow
            // init must come before start; after the first cast target is smart-cast, so the later
            // property reads need no cast.
            flow.init(
                ScreenArgs(
                    selectedTab = AccountType.CATEGORIES,
                    parentItemTitle = (target as ItemListRoute).headerTitle,
                    items = target.items,
                    isMainRedesign = target.useGridLayout,
                )
            )
            flow.start(payload as TargetAnalyticData)
        }

        10 -> {
            val flow = `object` as PaymentProcessFlow
            // selectedService 0 selects the first tab; tabs are built from the first and then the
            // second process data, and the same two objects are passed on as processData0 and
            // processData1.
            flow.init(
                combinedItems = CombinedItems(
                    selectedService = 0,
                    title = (target as TwoProcessRoute).flowTitle,
                    items = listOf(
                        CombinedItem(
                            title = target.firstProcessData.tabTitle,
                            serviceId = target.firstProcessData.serviceId,
                        ),
                        CombinedItem(
                            title = target.secondProcessData.tabTitle,
                            serviceId = target.secondProcessData.serviceId,
                        ),
                    ),
                ),
                processData0 = target.firstProcessData,
                processData1 = target.secondProcessData,
            )
            flow.start(payload as TargetAnalyticData)
        }

        11 -> {
            val flow = `object` as PaymentMainFlow
            flow.init(
                ScreenArgs(
                    selectedTab = AccountType.fromValue((target as MiniAppCallbackRoute).title),
                    isMainRedesign = target.useCallback,
                )
            )
            flow.start(payload as TargetAnalyticData)
        }

        12 -> {
            val flow = `object` as PaymentProcessFlow
            // pageIndex may be null; this branch never calls start, and when opayLaunchUrl is null
            // the flow is only initialised.
            flow.init(
                processData0 = target as ProcessData,
                pageIndex = payload as PageIndex?
            )
            target.opayLaunchUrl?.let { url ->
                flow.onNavigate(AppUtils.parseDeepLink(url))
            }
            Unit
        }

        13 -> {
            val flow = `object` as PaymentMainFlow
            flow.init(
                ScreenArgs(
                    selectedTab = AccountType.HISTORY,
                    receiptUrl = (target as ReceiptFlow).receiptUrl,
                    isMainRedesign = target.isOnTop,
                )
            )
            flow.start(payload as TargetAnalyticData)
        }

        14 -> {
            val flow = `object` as PaymentMainFlow
            flow.init(
                ScreenArgs(
                    selectedTab = AccountType.SUBSCRIPTION,
                    subscriptionUrl = (target as ActivityFlow).url,
                )
            )
            flow.start(payload as TargetAnalyticData)
        }

        15 -> {
            val view = `object` as View
            val scrollView = (payload as MultiCurrencyTransferBinding).scrollView
            val fragment = target as VectorSelectFragment
            // The position is measured relative to the scroll view and the fragment's activity,
            // then handed to the dialog through its arguments.
            val viewScreenPosition = view.getScreenPosition(
                scrollView,
                fragment.baseActivity
            )
            val dialog = CvvExplainPopupMenuDialog()
            val bundle = Bundle()
            bundle.putParcelable("kz.garroro.mobile.CvvExplainPopupMenuDialog#ViewScreenPosition", viewScreenPosition)
            // The present mode is stored as an explicit null string.
            bundle.putString("kz.garroro.mobile.CvvExplainPopupMenuDialog#PresentMode", null)
            dialog.arguments = bundle
            fragment.pushDialogForResult(dialog)
            Unit
        }

        16 -> {
            val connection = `object` as SQLiteConnection
            (target as LoggerRepository).batchCountInsertAdapter.insert(
                connection,
                payload as BatchCountEntity
            )
            Unit
        }

        17 -> {
            val connection = `object` as SQLiteConnection
            (target as LoggerDaos).eventDeleteAdapter.handleMultiple(connection, payload as List<EventEntity?>?)
            Unit
        }

        18 -> {
            val connection = `object` as SQLiteConnection
            (target as LoggerDaos).eventInsertAdapter.insertAndReturnId(connection, payload as EventEntity)
        }

        19 -> {
            val alertResult = `object` as AlertResult
            // The dialog is dismissed first, then the error code from the AsyncError payload is
            // sent as a FailedResult; the alert result itself is only cast.
            with(target as SmsRedesignDialog) {
                dismiss()
                sendResult(
                    FailedResult(
                        reason = (payload as AsyncError).code
                    )
                )
            }
        }

        20 -> {
            val flow = `object` as DsMainTransfersFlow
            with(target as MainTransfersNavigation) {
                // deepLink and onSelected are read from the navigation target while the flow is
                // set up, and start follows only after configure.
                flow.configure(deepLink, onSelected)
            }
            flow.start(payload as TargetAnalyticData)
        }

        21 -> {
            val flow = payload as TransfersOwnFlow
            val scope = `object` as ExecuteScope
            // The target string is the action name passed to the flow's companion function along
            // with the scope.
            TransfersOwnFlow.executeAction(target as String, flow, scope)
        }

        22 -> {
            val changedField = `object` as FormField
            val parameter = target as ParameterData
            val paymentFlow = payload as PaymentFlow
            val id = parameter.id
            // A null dependency or any other dependency type leaves the form unchanged.
            when (parameter.dependency?.type) {
                DependencyType.CLEAR -> {
                    // The reset is passed on (notify = true), so fields depending on this one reset too.
                    paymentFlow.parameters[id]?.setValue(null, true)
                    // Options are emptied only for multi-select parameters, and the extension is
                    // removed only when it is an ItemsField; each step reads the map again, so a
                    // missing id skips it.
                    if (paymentFlow.parameters[id]?.multiSelect == true) paymentFlow.parameters[id]?.setOptions(emptyList())
                    if (paymentFlow.parameters[id]?.model?.extension is ItemsField) paymentFlow.parameters[id]?.model?.extension = null
                }

                DependencyType.REMOVE -> {
                    // REMOVE deletes the parameter from the map and from every group that lists
                    // it; takeIf keeps only those groups, so others are not touched.
                    paymentFlow.parameters.remove(id)
                    paymentFlow.state.groups.mapNotNull { group ->
                        group.takeIf { id in it.parameters }
                    }.forEach { group ->
                        group.parameters.remove(id)
                    }
                }

                else -> {}
            }
            Unit
        }

        23 -> {
            val changedField = `object` as FormField
            val field = target as FormField
            val sourceField = payload as FormField
            val sourceDebt = sourceField.validator
            // A missing validator on the source or a null difference gives a deduction of zero.
            val value = (sourceDebt?.readingsDifference) ?: BigDecimal.ZERO
            // The !! throws NullPointerException if the dependent field has no validator.
            field.validator!!.let {
                it.deduction = value // the tax base is the deduction, as PaymentFlow's metric listener sets it
                // calculateTaxes runs after the deduction is assigned, so the amount reflects the
                // new value.
                it.amount.setValue(it.calculateTaxes())
            }
            Unit
        }

        24 -> {
            val flow = payload as ElveRaFlow
            val scope = `object` as ExecuteScope
            // Branches 24 to 27 share one shape and differ only in the target type, each going to
            // its own companion function on ElveRaFlow.
            ElveRaFlow.executeScenarioItem(target as ScenarioItem, flow, scope)
        }

        25 -> {
            val flow = payload as ElveRaFlow
            val scope = `object` as ExecuteScope
            ElveRaFlow.executeResultKind(target as ResultKind, flow, scope)
        }

        26 -> {
            val flow = payload as ElveRaFlow
            val scope = `object` as ExecuteScope
            ElveRaFlow.executeScenarioStep(target as ScenarioStep, flow, scope)
        }

        27 -> {
            val flow = payload as ElveRaFlow
            val scope = `object` as ExecuteScope
            ElveRaFlow.executeScreenUiState(target as ScreenUiState, flow, scope)
        }

        28 -> {
            val alertResult = `object` as AlertResult
            var list: List<*>?
            with(target as ElveRaFlow) {
                // Only the last fragment in the flow manager is closed, and only when one exists.
                flowManager.last()?.let { fragment ->
                    FragmentUtils.close(fragment)
                }
                // The cast to ButtonAction throws for any other AlertResult, while the safe cast
                // on data turns anything that is not a list into null.
                list = (alertResult as ButtonAction).button.data as? List<*> // AlertResult.Button is app.alert.ButtonAction (its toString prints Button(button=...)); its button is the one member
            }
            (payload as ((List<*>?) -> Unit)).invoke(
                list
            )
            Unit
        }

        else -> {
            val scope = `object` as ExecuteScope
            val entranceSession = target as EntranceState
            val encryptedPayload = payload as OfferCoordinator
            when (entranceSession) {
                is EncryptedPayload -> {
                    with(encryptedPayload) {
                        // The encoded value and ivParam are copied into the session before any
                        // step opens.
                        session.encoded = entranceSession.encoded
                        session.ivParam = entranceSession.ivParam
                        if (isOffersMode) {
                            offerStep?.let { pageId ->
                                openOfferStep(pageId)
                            }
                            // The check runs after the step is opened, so finishing follows only
                            // once no further offer step remains; the registration path repeats
                            // this with its own step and end call.
                            if (!hasNextOfferStep()) flow.offersFinish()
                        } else {
                            registrationStep?.let { pageId ->
                                openRegistrationStep(pageId)
                            }
                            if (!hasNextRegistrationStep()) flow.onRegistration()
                        }
                    }
                }

                is NoneState -> {
                    with(encryptedPayload) {
                        // With no payload the flow ends at once, in offers or registration mode;
                        // states other than these two do nothing.
                        if (isOffersMode) flow.offersFinish() else flow.onRegistration()
                    }
                }

                else -> Unit
            }
        }
    }
}

/**
 * The barcode render's callback as AlipayStateCollector names it (`Cancellable(3, fragment,
 * paymentCode)`): SwitchLambda kind 3, which takes the render's Result with the code screen as
 * target and the payment code as payload, and shows the barcode and its CVV plate.
 */
typealias Cancellable = SwitchLambda
