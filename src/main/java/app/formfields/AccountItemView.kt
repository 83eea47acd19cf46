/*
 * Renders the selected payment account of one billing controller as a card with icon, code,
 * balance, link, status banner, bonus toggle and the payable and bonus amounts. The controller is
 * looked up once from the payment flow by the page's controller id. While the view is attached it
 * keeps a change listener and an account-valid listener registered on that controller, and it
 * removes both on detach. bindAccount redraws the whole card from the controller's current data
 * and also runs each time editMode is set, while bindBonus refreshes only the bonus text and
 * toggle.
 */
package app.formfields

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding4.BaseArrestedBinding
import app.form.BillingController
import app.form.BillingData
import app.form.PageIndex
import app.payment.model.EditMode
import bank.accounts.AccountType
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.masking.ViewUtils
import app.util3.AppHelpers
import app.scenario3.IconBinder
import app.ui.listeners2.ActionClickListener
import transfers.typ.ActorAction
import transfers.typ.DispatchLambda
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import java.math.BigDecimal

class AccountItemView(context: Context, internal val pageIndex: PageIndex, internal val paymentFlow: PaymentProcessFlow?) : LinearLayout(context) {
	var editMode: EditMode = EditMode.EDITABLE
		set(value) {
			field = value
			// Re-renders at once in the new mode; with no controller the mode is only stored.
			billing?.let(this::bindAccount)
		}
	/**
	 * Null when there is no payment flow or it has no controller for pageIndex.controllerId;
	 * attach, detach and the editMode setter then skip their work.
	 */
	private val billing: BillingController?
	internal lateinit var billingListener: ActorAction<BillingController>
	private var balanceListener: DispatchLambda? = null
	internal val binding: BaseArrestedBinding

	init {
		this.billing = paymentFlow?.getBilling(pageIndex.controllerId)

		val inflated = BaseArrestedBinding.inflate(LayoutInflater.from(context), this, true)
		inflated.setVariable(1, this)
		binding = inflated
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		val billing = this.billing ?: return
		// Each listener object is kept in a field so that exactly that instance can be removed on
		// detach; a new pair is created on every attach.
		billingListener = ActorAction(29, this, billing)
		billing.addChangeListener(billingListener)
		balanceListener = DispatchLambda(16, billing, this)

		billing.accountValidListeners.add(balanceListener!!)
	}

	override fun onDetachedFromWindow() {
		billing?.removeChangeListener(billingListener)
		val listener = balanceListener
		if (listener != null && billing != null) {
			billing.accountValidListeners.remove(listener)
		}
		super.onDetachedFromWindow()
	}

	fun bindAccount(billing: BillingController) {
		val state: BillingData = billing.data
		// A null type, which includes having no selected account, takes the placeholder branch
		// below.
		val accountType: AccountType? = state.selectedAccount?.type

		with (binding) {

			if (accountType != null) {
				bannerContainer.setBackgroundResource(2131231011)
				accountImage.visibility = View.VISIBLE
				// The icon address comes from the account title via IconBinder.toIconUrl; when
				// there is no title, or that call returns null, it falls back to a string resource
				// filled with the type code and AppHelpers.getDensityBucket().
				IconBinder.loadIcon(
					accountImage,
					state.selectedAccount?.title?.let(IconBinder::toIconUrl)
						?: context.getString(2131952893, state.selectedAccount?.type?.code, AppHelpers.getDensityBucket()),
					2131231658
				)

				// For both card types the balance and subtitle are hidden; only EXTERNAL_CARD may
				// show its subtitle again, and only when the subtitle is neither null nor empty.
				val showTitle = accountType == AccountType.NEW_EXTERNAL_CARD || accountType == AccountType.EXTERNAL_CARD
				if (showTitle) {
					accountBalance.visibility = View.GONE
					subtitleText.visibility = View.GONE
					if (accountType == AccountType.EXTERNAL_CARD) {
						if (!TextUtils.isEmpty(state.selectedAccount?.subtitle)) {
							subtitleText.text = state.selectedAccount?.subtitle
							subtitleText.visibility = View.VISIBLE
						}
					}
				} else {
					accountBalance.visibility = View.VISIBLE
					subtitleText.visibility = View.GONE
				}

				amountText.text = state.selectedAccount?.code
				// The same formatted KZT string is computed twice, once for display and once as
				// accessibility text.
				accountBalance.text = CurrencyFormatter.formatCurrency(state.selectedAccount?.availableAmount, Currency.KZT, false)
				ViewUtils.setAccessibleText(accountBalance, CurrencyFormatter.formatCurrency(state.selectedAccount?.availableAmount, Currency.KZT, false))

				if (state.selectedAccount?.link == null) {
					when (state.selectedAccount?.closed) {
						true -> amountText.setTextColor(ContextCompat.getColor(context, 2131100582))
						false -> amountText.setTextColor(ContextCompat.getColor(context, 2131100579))
						else -> {}
					}
				}

				with (state) {
					val payableAmount = amount
					val bonusAmount = bonusAccount?.availableAmount ?: BigDecimal.ZERO
					// Missing amounts count as zero, and BigDecimal < uses compareTo, so scale is
					// ignored. Example: amount 1000, account 800, bonus 300; with bonuses off, 800
					// < 1000 takes the first branch; with bonuses on, 1100 is not below 1000, so
					// the closed or open coloring applies.
					val accountAmount = selectedAccount?.availableAmount ?: BigDecimal.ZERO

					// Not enough money on the account, even with bonuses when they are switched on
					when {
						accountAmount < payableAmount && !bonusEnabled -> accountBalance.setTextColor(ContextCompat.getColor(context, 2131100012))
						accountAmount + bonusAmount < payableAmount && bonusEnabled -> accountBalance.setTextColor(ContextCompat.getColor(context, 2131100012))
						else -> {
							if (state.selectedAccount?.link == null) {
								when (state.selectedAccount?.closed) {
									true -> accountBalance.setTextColor(ContextCompat.getColor(context, 2131100582))
									false -> accountBalance.setTextColor(ContextCompat.getColor(context, 2131100579))
									else -> {}
								}
							}
						}
					}
				}

				val secondaryInfo =
					when (accountType.ordinal) {
						// The string is chosen by the AccountType enum position, so reordering
						// that enum changes which string is shown.
						5 -> resources.getString(2131952705)
						6 -> resources.getString(2131952707)
						11 -> resources.getString(2131952706)
						else -> resources.getString(2131952703)
					}

				dateText.text = secondaryInfo
			} else {
				accountImage.visibility = View.GONE
				accountBalance.visibility = View.GONE
				subtitleText.visibility = View.GONE

				amountText.setText(2131952668)

				amountText.setTextColor(ContextCompat.getColor(context, 2131100575))
			}

			// This runs after the type branch, so a link always hides the balance, overriding the
			// visibility set above, and makes statusText clickable.
			val linkItem = state.selectedAccount?.link
			if (linkItem != null) {
				statusText.text = linkItem.title
				statusText.visibility = View.VISIBLE
				accountBalance.visibility = View.GONE
				statusText.setOnClickListener(ActionClickListener(7, this@AccountItemView, linkItem))
			} else {
				statusText.visibility = View.GONE
			}
			headerContainer.visibility = if (state.bonusEnabled) View.VISIBLE else View.GONE
			footerText.text = CurrencyFormatter.formatAmountOptionalUnit(billing.payableAmount, null)
			actionText.text = CurrencyFormatter.formatAmountOptionalUnit(billing.bonusAmount, null)

			// When bonuses cover the payment, dateText is hidden even though it was filled above.
			if (billing.isBonusCovered()) {
				val visibility = View.GONE
				footerText.visibility = visibility
				counterText.visibility = visibility
				dateText.visibility = visibility
			} else {
				val visibility = View.VISIBLE
				footerText.visibility = visibility
				counterText.visibility = visibility
				dateText.visibility = visibility
			}

			when {
				// Both amounts get one shared size. The first tier whose limit both lengths stay
				// under wins. Example: a footer of 6 characters and an action of 3 fail the <4 and
				// <6 tiers and both get 12sp.
				footerText.text.length < 4 && footerText.text != null && actionText.text.length < 4 -> {
					footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
					actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
				}
				footerText.text.length < 6 && footerText.text != null && actionText.text.length < 6 -> {
					footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
					actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
				}
				footerText.text.length < 8 && footerText.text != null && actionText.text.length < 8 -> {
					footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
					actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
				}
				else -> {
					footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
					actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
				}
			}

			val banner = state.selectedAccount?.status
			with(binding.bannerView) {
				if (banner != null) {
					visibility = View
						.VISIBLE
					setData(banner)
					setCallback(AccountItemCallback(this@AccountItemView, 1))
				} else {
					visibility = View.GONE
				}
			}

			when (editMode) {
				EditMode.EDITABLE -> {
					// For closed, unlinked accounts this replaces the background resource set at
					// the start of the account branch.
					if (state.selectedAccount?.closed == true && state.selectedAccount?.link == null) {
						bannerContainer.setBackgroundColor(ContextCompat.getColor(context, 2131099837))
					}

					if (state.bonusAllowed) {
						detailsContainer.visibility = View.VISIBLE
						bonusDescText.visibility = View.VISIBLE
						toggle!!
					} else {
						detailsContainer.visibility = View.GONE
					}

					bannerContainer.setOnClickListener(ActionClickListener(6, billing, this@AccountItemView))
				}
				else -> {
					bannerContainer.setBackgroundColor(ContextCompat.getColor(context, 2131099844))

					with(binding.bannerView) {
						visibility = View.GONE
					}

					detailsContainer.visibility = View.GONE

					// In non-editable mode bindAccount itself never sets dividerTop,
					// bannerContainer, background or dividerBottom back to visible.
					dividerTop.visibility = View.GONE

					if (billing.isBonusCovered()) {
						bannerContainer.visibility = View.GONE
						background.visibility = View.GONE
						dividerBottom.visibility = View.GONE
					}
				}
			}
		}
	}

	/**
	 * When the bonus account is primary, shows its available amount and the bonusEnabled state,
	 * then returns early. Otherwise it shows a fixed string with the toggle unchecked. The toggle
	 * is enabled in both cases.
	 */
	fun bindBonus(billing: BillingController) {
		val state: BillingData = billing.data

		with (binding) {
			state.bonusAccount?.let {
				if (it.primary) {
					bonusDescText.text = context.getString(2131952673, CurrencyFormatter.formatAmountOptionalUnit(it.availableAmount, null), "ß")
					val enabled = state.bonusEnabled
					toggle.isChecked = enabled
					toggle.isEnabled = true
					ViewUtils.setAccessibleText(bonusDescText, bonusDescText.text)
					return
				}
			}

			bonusDescText.text = context.getString(2131952680)
			toggle.isChecked = false
			toggle.isEnabled = true
		}
	}
}
