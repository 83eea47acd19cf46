/*
 * Routes untyped callbacks from the backdrop fragment either to view-model intents or to view
 * updates. The integer given at construction picks the branch, so one class can act as many
 * different (Any?) -> Unit handlers. Each branch casts the parameter to the type its caller must
 * supply, so a wrong index and parameter pair throws ClassCastException. The largest branch draws
 * a loading, success or error state into the fragment's binding and registers scenario result
 * listeners. Other branches drive SMS validation, dismissal, the overlay and the main button's
 * state.
 */
package app.accountactions

import android.text.method.LinkMovementMethod
import android.view.View
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.model13.Alignment as ContractAlignConfig
import app.call.status.UiHelpers
import app.callbacks.ActionDispatcher
import app.event3.AlertButtonClicked
import app.event3.MessageEdited
import app.event3.NavigationUrlClicked
import app.event3.ResendSmsClicked
import app.event3.SmsCodeEntered
import intents.OnButtonClick as ViewClicked
import app.lifecycle2.findHostStore
import app.parcel2.FlowResultCancelled
import app.parcel2.FlowResultClosed
import app.parcel2.ParcelableState
import app.parcel2.ValidateResult
import app.result.BaseModel
import app.result.ErrorResult
import app.result.IdleState
import app.result.Loading
import app.result.LoadingState
import app.result.ParcelableModel
import app.result.SuccessResult
import app.feature.factory.ButtonStyle
import model.mode.BadgeState
import model.mode.ButtonState
import app.ui.bridge2.DropdownPayment
import components.TitleSize
import app.ui.dialog.ViewUtils
import effects.UiEffect as UiAction
import app.scenario5.Scenario
import app.scenario5.ScenarioBase
import textfield.TextArea2UiModel
import extensions.asFlowActivity
import extensions.hide as hideView
import extensions.show
import flowresult.setFragmentResultListener

/**
 * switchingField picks the branch for every call. owner supplies the view model, the binding and
 * the dialog that the branches act on.
 */
internal class DispatchingLambda(
    private val switchingField: Int,
    private val owner: OPayBackdropFragment
    ) : (Any?) -> Unit {
    /**
     * Branches 0 to 10 are handled explicitly, and any other index is treated as a UI effect.
     */
    override fun invoke(param: Any?) {
        when (switchingField) {
            0 -> {
                // A message edit: param must be the new input text.
                val text = param as String
                owner.viewModel.handleIntent(MessageEdited(text))
            }

            1 -> {
                // A plain click: param is ignored.
                owner.viewModel.handleIntent(ViewClicked)
            }

            2 -> {
                val action = param as ParcelableBase
                // Only a ButtonAction forwards its URL, which is null when the button has no
                // action. Any other ParcelableBase still dismisses the fragment.
                if (action is ButtonAction) {
                    val alert = action.button.action
                    owner.viewModel.handleIntent(AlertButtonClicked(alert?.url))
                }
                ViewUtils.dismiss(owner)
            }

            3 -> {
                ViewUtils.dismiss(owner)
            }

            4 -> {
                val text = param as String
                // Indexes 4 and 5 both turn a String URL into a navigation intent.
                owner.viewModel.handleIntent(NavigationUrlClicked(text))
            }

            5 -> {
                val text = param as String
                owner.viewModel.handleIntent(NavigationUrlClicked(text))
            }

            6 -> {
                // Handles the outcome of the SMS code flow. Any other ParcelableState is ignored.
                when (val result = param as ParcelableState) {
                    is ValidateResult -> {
                        // The validation URL is read from the view model's saved state under a
                        // fixed key. If nothing was stored it is null, and that null is passed on
                        // with the entered code.
                        val validateSmsUrl =
                            owner.viewModel.savedStateHandle.get<String>("kz.garroro.mobile.opay#saved_state_validate_sms_url")
                        owner.viewModel.handleIntent(SmsCodeEntered(validateSmsUrl, result.code))
                    }

                    is FlowResultCancelled -> {
                        // A cancelled flow means the user asked for a new code, so the stored
                        // resend URL is sent instead.
                        val resendSmsUrl =
                            owner.viewModel.savedStateHandle.get<String>("kz.garroro.mobile.opay#saved_state_resend_sms_url")
                        owner.viewModel.handleIntent(ResendSmsClicked(resendSmsUrl))
                    }

                    is FlowResultClosed -> {
                        // A closed flow dismisses the dialog without sending any intent.
                        ViewUtils.dismissDialog(owner)
                    }

                    else -> {}
                }
            }

            7 -> {
                when (val state = param as ParcelableModel) {
                    is Loading -> {
                        // Loading shows only the skeleton and switches to the tertiary style.
                        // Success and error states each restore their own visibility, so the three
                        // views never stay shown together.
                        with(owner) {
                            val binding = getBinding()
                            setStyle(ButtonStyle.Tertiary)

                            binding.skeleton.show()
                            binding.groupContent.hideView()
                            binding.widgetError.hideView()
                        }
                    }

                    is SuccessResult -> {
                        with(owner) {
                            val binding = getBinding()
                            binding.groupContent.show()
                            binding.skeleton.hideView()
                            binding.widgetError.hideView()

                            // The bottom spacer, the divider and the rounded bottom corners are
                            // removed only when nothing sits below the detail view: no accounts,
                            // no accounts header and no message input. For example, a single
                            // account with no header keeps all three.
                            val accounts = state.accountsData.accounts
                            val showMessage = state.dataModel.showMessage
                            if (
                                accounts.isEmpty()
                                && state.accountsData.header == null
                                && !showMessage
                            ) {
                                binding.spacer.hideView()
                                binding.diBottom.hideView()
                                binding.detailView.hasRadiusBottom = false
                            } else {
                                binding.spacer.show()
                                binding.diBottom.show()
                                binding.detailView.hasRadiusBottom = true
                            }

                            with(state.dataModel) {
                                with(backdropHeading) {
                                    // A null or blank title leaves the current title in place,
                                    // while the heading style is always applied.
                                    if (!title.isNullOrBlank()) {
                                        setTitle(title)
                                    }

                                    setStyle(style)
                                }

                                // Each scenario key's old listener on the parent fragment manager
                                // is cleared before ViewUtils registers a new one, so repeated
                                // success renders don't pile up handlers. An activity-level
                                // listener bound to viewLifecycleOwner is also set for the same
                                // key, and it resolves results against this data model's scenario
                                // map.
                                scenarios.keys.forEach { scenarioName ->
                                    parentFragmentManager.clearFragmentResultListener(scenarioName)

                                    ViewUtils.registerListener(
                                        owner,
                                        scenarioName,
                                        ActionDispatcher { result ->
                                            result.handleScenarioParams(scenarios)
                                        }
                                    )
                                    activity?.asFlowActivity()?.setFragmentResultListener(
                                        scenarioName,
                                        viewLifecycleOwner
                                    ) { _, result ->
                                        handleScenarioResult(result, scenarios)
                                    }
                                }

                                if (infoParamsData == null) {
                                    binding.rvInfoParams.hideView()
                                } else {
                                    binding.rvInfoParams.show()
                                    binding.rvInfoParams.setData(infoParamsData)
                                }
                            }

                            with(state.toggles) {
                                // No toggles hides errorView. Otherwise the adapter's items are
                                // fully replaced, and nothing but visibility changes if
                                // infoAdapter is null.
                                if (isEmpty()) {
                                    binding.errorView.hideView()
                                } else {
                                    binding.errorView.show()

                                    infoAdapter?.run {
                                        items.clear()
                                        items.addAll(state.toggles)
                                        refresh()
                                    }
                                }
                            }

                            with(state.dataModel) {
                                // The total amount cell is shown and filled only when the data
                                // model provides it.
                                if (totalAmountData == null) {
                                    binding.cellTotalAmount.hideView()
                                } else {
                                    binding.cellTotalAmount.show()
                                    binding.cellTotalAmount.setData(totalAmountData)
                                }
                            }

                            with(state.accountsData) {
                                // The header's link toggles balance hiding through the view model.
                                // The link text is set only when the header supplies a resource
                                // for it.
                                if (header == null) {
                                    binding.titleAccountsHeader.hideView()
                                } else {
                                    with(binding.titleAccountsHeader) {
                                        show()

                                        setSize(TitleSize.H3)
                                        setModification(DropdownPayment.LINK)
                                        setHasDescription(false)
                                        setTitleText(getString(header.headerTextRes))
                                        setLinkClickListener { viewModel.changeHideBalance() }
                                        header.balanceVisibilityTextRes?.let {
                                            setLinkText(getString(it))
                                        }
                                    }
                                }

                                // titleView is the accounts list; it is hidden when there are no
                                // accounts, and its listeners and adapter are left untouched.
                                if (accounts.isEmpty()) {
                                    binding.titleView.hideView()
                                } else {
                                    binding.titleView.show()

                                    accounts.forEach { account ->
                                        val scenarios = account.scenarios ?: return@forEach
                                        activity?.asFlowActivity()?.let { activity ->
                                            scenarios.keys.forEach { scenarioName ->
                                                activity.setFragmentResultListener(
                                                    scenarioName,
                                                    viewLifecycleOwner,
                                                ) { _, result ->
                                                    handleScenarioResult(result, scenarios)
                                                }
                                            }
                                        }
                                    }

                                    // The adapter contents are replaced in place rather than by
                                    // swapping the adapter. A null adapter skips the update.
                                    accountActionsAdapter?.run {
                                        items.clear()
                                        items.addAll(accounts)
                                        refresh()
                                    }
                                }
                            }

                            // The message input appears only when showMessage is set, with a
                            // preset text capped at 125 characters.
                            if (state.dataModel.showMessage) {
                                binding.inputArea.setVisibility(View.VISIBLE)
                                binding.inputArea.setData(
                                    TextArea2UiModel(
                                        text = getString(R.string.ui2_usage_mode_subtitle),
                                        maxLength = 125,
                                    )
                                )
                            } else {
                                binding.inputArea.setVisibility(View.GONE)
                            }

                            val selectedAccount = viewModel.selectedAccount
                            val selectedTerm = viewModel.selectedTerm

                            // The selected term's button wins only when a term is selected and the
                            // selected account has an offer. For example, a term with an account
                            // whose offer is null gives the account's button, and no selected
                            // account gives null.
                            val button = when {
                                selectedTerm != null && selectedAccount?.offer != null -> {
                                    selectedTerm.button
                                }

                                selectedAccount != null -> {
                                    selectedAccount.button
                                }

                                else -> null
                            }

                            // The title expression is evaluated by the view model. A missing
                            // button, a null result or a non-String value falls back to the
                            // default agree text.
                            val uiModelTitle = viewModel.readValue(button?.titleExp) as? String
                            binding.button.setText(uiModelTitle ?: getString(R.string.card_product_agree_btn))

                            val consent = state.dataModel.consentData
                            // Consent takes priority over the footer, but only when showConsent is
                            // true and consent data exists. A null or empty HTML value turns the
                            // description on and sets no text.
                            if (state.showConsent && consent != null) {
                                binding.payButtonBar.hasDescription = true
                                binding.payButtonBar.descriptionAlignment = BadgeState.LEFT
                                consent.value?.let { html ->
                                    if (html.isNotEmpty()) {
                                        // Links in the consent HTML become navigation intents. Any
                                        // exception while setting the HTML is logged, and the
                                        // description stays enabled.
                                        try {
                                            binding.payButtonBar.setDescriptionHtml(
                                                html = html,
                                                movementMethod = LinkMovementMethod.getInstance(),
                                                clickListener = { data ->
                                                    viewModel.handleIntent(NavigationUrlClicked(data))
                                                },
                                            )
                                        } catch (e: Exception) {
                                            log(e)
                                        }
                                    }
                                }
                            } else {
                                val footer = state.dataModel.footer
                                if (footer != null) {
                                    binding.payButtonBar.hasDescription = true
                                    // The footer's three alignments map one to one onto the badge
                                    // alignment.
                                    binding.payButtonBar.descriptionAlignment =
                                        when (footer.align) {
                                            ContractAlignConfig.LEFT -> BadgeState.LEFT
                                            ContractAlignConfig.CENTER -> BadgeState.CENTER
                                            ContractAlignConfig.RIGHT -> BadgeState.RIGHT
                                        }
                                    binding.payButtonBar.descriptionText = footer.text
                                } else {
                                    binding.payButtonBar.hasDescription = false
                                }
                            }

                            // Shows the onboarding hint once the accounts list has been laid out
                            accountActionsAdapter
                                ?.items
                                ?.find { it.onboarding != null }
                                ?.let { accountUiModel ->
                                    accountUiModel.onboarding?.let { onboarding ->
                                        val fullBalanceKey = onboarding.key
                                        // Only the first adapter item with onboarding is checked.
                                        // The hint is scheduled only when that onboarding has a
                                        // key and the view model reports the balance for that key
                                        // as not hidden.
                                        if (fullBalanceKey != null && !viewModel.isBalanceHidden(fullBalanceKey)) {
                                            val recyclerView = binding.titleView
                                            // A global layout listener runs only after the list
                                            // has been measured and laid out, so the hint can
                                            // locate its target rows.
                                            recyclerView.viewTreeObserver?.addOnGlobalLayoutListener(
                                                LayoutListener(recyclerView, this, onboarding, fullBalanceKey)
                                            )
                                        }
                                    }
                                }
                        }
                    }

                    is ErrorResult -> {
                        with(owner) {
                            val binding = getBinding()
                            // Error shows only the error widget, with the same tertiary style used
                            // while loading.
                            setStyle(ButtonStyle.Tertiary)

                            val error = state.error

                            binding.widgetError.show()
                            binding.groupContent.hideView()
                            binding.skeleton.hideView()
                            // Retry goes through owner.process with RetryClicked instead of an
                            // intent to the view model.
                            binding.widgetError.setButtonClickListener {
                                this.process(ScenarioReducer.RetryClicked)
                            }
                            binding.widgetError.setError(error)
                        }
                    }
                }
            }

            8 -> {
                // param must be a Boolean that sets whether the fragment can be dismissed.
                val dismissible = param as Boolean
                owner.setDismissible(dismissible)
            }

            9 -> {
                val show = param as Boolean
                val overlay = owner.findHostStore()
                val window = owner.dialog?.window
                // Without a host store or a dialog window there is nothing to overlay, so the call
                // does nothing.
                if (overlay == null || window == null) return

                // The current scenario is taken as the first element of the host events flow's
                // current value.
                val currentScenario =
                    overlay.eventsView.flow.value.first() as ScenarioBase

                // The overlay is shown only when the current scenario is not a Scenario, and
                // hiding ignores the scenario. Dismissibility is always set opposite to the
                // overlay, so show = true with a Scenario active changes nothing.
                if (show && currentScenario !is Scenario) {
                    overlay.showOverlay(window)
                    owner.setDismissible(false)
                } else if (!show) {
                    overlay.hideOverlay()
                    owner.setDismissible(true)
                }
            }

            10 -> {
                // Maps the action state onto the main button: IdleState gives DEFAULT and
                // LoadingState gives LOADING. Other models leave the button unchanged.
                when (val actionModel = param as BaseModel) {
                    IdleState -> {
                        owner.getBinding().button.state = ButtonState.DEFAULT
                    }

                    LoadingState -> {
                        owner.getBinding().button.state = ButtonState.LOADING
                    }
                }
            }

            else -> {
                // Any index above 10 passes param to the owner as a UI effect.
                val effect = param as UiAction
                owner.handleEffect(effect)
            }
        }
    }
}
