/*
 * Connects ExternalCardFragment to its viewModel in both directions. Back clicks, text-input
 * callbacks and alert results become intents passed to viewModel.handleIntent. Each UiState is
 * written back into the card input group, the cardholder input and the add-card button. FlowAction
 * effects open a target, show an alert, show the card scan dialog or finish the flow. All state is
 * read through the fragment's binding, viewModel, flow and activity, so state updates take effect
 * only while the binding exists.
 */
package app.externalcard.ui

import android.view.View
import androidx.core.view.isGone
import app.alert.AlertBuilder
import app.alert.AlertButton
import app.alert.ParcelableBase
import app.alert.AlertOptionStyle
import app.alert.ButtonAction
import app.callbacks3.TaggedValue
import app.model4.OuterMode
import analytics9.TargetAnalyticData
import cardform.events.BackAction
import cardform.events.OnAlertButtonClicked
import cardform.events.OnCardNumberChanged
import cardform.events.OnCvvChanged
import cardform.events.OnExpiryDateChanged
import cardform.events.ResetAction
import com.google.android.material.bottomsheet.BottomSheetDialog
import effects.Finish as FinishEffect
import effects.FlowAction
import effects.NavigateToTarget as NavigateToTargetEffect
import effects.ScanCardAction
import effects.ShowAlert as ShowAlertEffect
import effects.ShowLocalAlertEffect
import flowresult.sendFragmentResult
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault
import kz.garroro.core.ui.design_system.core_components.input.DsInputGroupCard
import model.mode.ButtonState
import app.flow.ext.asFlowActivity
import kk.FlowUtils
import fragments.getCallerMode
import androidx.core.os.bundleOf
import cardform.UiState
import app.ui.dialog.ViewUtils
import screen.showAlertDialog as showAlert

// Handlers the fragment binds to its views, state, effects, input callbacks and alert results.
class ExternalCardEventHandler(
  private val fragment: ExternalCardFragment
)

{
  /**
   * The clicked view is ignored, so any view bound to this handler sends BackAction.
   */
  fun onEvent(view: View) =
      fragment.viewModel.handleIntent(BackAction)

  fun onEvent(state: UiState) {
    // Before the view exists or after it is destroyed the binding is null, and the state is
    // dropped here rather than kept for later.
    val binding = fragment.binding ?: return
    with(binding) {
      state.cardNumberState.let { field ->
        val cardGroup = externalCardInputGroupCard
        cardGroup.setCardState(field.state)
        val currentNumber = cardGroup.getCardValue()
        // The field is set only when it differs, so a state that just echoes what the user typed
        // leaves the field alone.
        if (currentNumber != field.value) {
          cardGroup.setCardNumber(field.value)
        }
        // A null helperTextId passes null to the setter instead of looking up a string.
        cardGroup.setCardHelperText(field.helperTextId?.let { fragment.getString(it) })
        cardGroup.setCardStartIcon(field.startIconId)
      }
      state.expiryDateState.let { field ->
        val cardGroup = externalCardInputGroupCard
        cardGroup.setExpireDateState(field.state)
        val currentDate = cardGroup.getDateExpireValue()
        if (currentDate != field.value) {
          cardGroup.setExpireDateValue(field.value)
        }
        cardGroup.setExpireDateHelperText(field.helperTextId?.let { fragment.getString(it) })
      }
      state.cvvState.let { field ->
        val cardGroup = externalCardInputGroupCard
        cardGroup.setCvvState(field.state)
        val currentCvv = cardGroup.getCvvValue()
        if (currentCvv != field.value) {
          cardGroup.setCvvNumber(field.value)
        }
        cardGroup.setCvvHelperText(field.helperTextId?.let { fragment.getString(it) })
      }
      state.cardHolderNameState.let { field ->
        val nameInput = externalCardNumber
        nameInput.state = field.state
        val currentText = nameInput.editText?.text?.toString()
        if (currentText != field.value) {
          nameInput.editText?.setText(field.value)
          // The cursor is moved to the end of the new text, so a value of "ABC" puts it at
          // position 3.
          nameInput.editText?.setSelection(field.value.length)
        }
        nameInput.setHelperText(field.helperTextId?.let {fragment.getString(it)})
      }
      buttonAddCard.state = state.buttonState
      // The sheet can be dismissed or dragged only while the button is DEFAULT; any other button
      // state blocks both.
      fragment.isCancelable = state.buttonState == ButtonState.DEFAULT
      (fragment.dialog as? BottomSheetDialog)?.behavior?.isDraggable = fragment.isCancelable
      (v as View?)?.isGone = state.buttonState == ButtonState.DEFAULT
    }
  }

  fun onEvent(action: FlowAction) {
    when (action) {
      is NavigateToTargetEffect -> {
        action.target?.let {
          // The caller mode comes from the fragment first, then from the flow activity, and
          // otherwise falls back to a new OuterMode.
          val targetSizeMode = fragment.getCallerMode() ?: fragment.activity?.asFlowActivity()?.let(FlowUtils::findActivityCallerMode) ?: OuterMode()
          fragment.activity?.let { activity ->
            val analyticParams = TargetAnalyticData(
              startedFrom = fragment.flow?.targetAnalyticData?.startedFrom,
              moduleName = fragment.flow?.moduleName
            )
            // The target opens without waiting for a result and without a bundle.
            it.open(
              caller = activity,
              forResult = false,
              item = targetSizeMode,
              analyticData = analyticParams,
              bundle = null
            )
          }
        }
      }

      is ShowAlertEffect -> {
        AlertBuilder()
          .title(FragmentLambda(fragment, action.error))
          .also { alertBuilder ->
            action.error.description?.let { text ->
              alertBuilder.text { text }
            }
          }
          .also { alertBuilder ->
            if (action.error.actions.isNotEmpty()) {
              // Error actions supply the buttons through the fragment's listener; with no actions
              // a single default button is added instead.
              alertBuilder.buttons(fragment.alertListener(action.error))
            } else {
              alertBuilder.addButton(FragmentSupplier(fragment, 0) as () -> AlertButton)
            }
          }
          .build("kz.garroro.mobile.external_card#ALERT_KEY")
          .showAlert(fragment.childFragmentManager)
      }

      is ShowLocalAlertEffect -> {
        val title = fragment.getString(action.titleId)
        // Without its own key this alert shares the key used by ShowAlertEffect.
        val alertKey = action.alertKey ?: "kz.garroro.mobile.external_card#ALERT_KEY"
        AlertBuilder()
          .title { title }
          .also { alertBuilder ->
            action.buttonNameIds.takeIf { it.isNotEmpty() }?.let { list ->
              alertBuilder.buttons(FragmentLambda(0, fragment, action))
            } ?: run {
              alertBuilder.addButton(FragmentSupplier(fragment, 1) as () -> AlertButton)
            }
          }
          .build(alertKey)
          .showAlert(fragment.childFragmentManager)
      }

      // ScanCardAction is matched by equality, not type, and nothing happens when flow is null.
      ScanCardAction -> fragment.flow?.showCardScanDialog()

      is FinishEffect -> {
        // A result with an empty bundle is sent only when there is a scenarioKey, but the flow is
        // finished either way.
        action.scenarioKey?.let { scenarioKey ->
          fragment.activity?.asFlowActivity()?.let { activity ->
            activity.sendFragmentResult(scenarioKey, bundleOf())
          }
        }
        fragment.flow?.finish()
      }
    }
  }

  fun onCardNumberInput(callback: TaggedValue) {
    // The callback's tag is forwarded as the new field value.
    fragment.viewModel.handleIntent(OnCardNumberChanged(callback.tag))
  }

  fun onExpiryDateInput(callback: TaggedValue) {
    fragment.viewModel.handleIntent(OnExpiryDateChanged(callback.tag))
  }

  fun onCvvInput(callback: TaggedValue) {
    fragment.viewModel.handleIntent(OnCvvChanged(callback.tag))
  }

  fun onAlertEvent(action: ParcelableBase?) {
    (action as? ButtonAction)?.let {
      // A null url is still sent in the intent.
      val url = it.button.action?.url
      fragment.viewModel.handleIntent(OnAlertButtonClicked(url))
    }
    // The alert is dismissed for every result, including null or non-button results.
    ViewUtils.dismissAlert(fragment)
  }

  fun onResetAlertEvent(action: ParcelableBase?) {
    (action as? ButtonAction)?.let {
      // Only a button of style TWO triggers ResetAction; any other button just dismisses.
      if (it.button.type == AlertOptionStyle.TWO) {
        fragment.viewModel.handleIntent(ResetAction)
      }
    }
    ViewUtils.dismissAlert(fragment)
  }
}
