/*
 * Shows the selected payment account for one page of a payment flow and keeps it in step with that
 * page's billing controller. The constructor looks the controller up by the page's controllerId
 * and inflates the layout. bindAccount fills in the icon, balance, link, status banner and
 * edit-mode styling, then calls bindAmounts for the payable and bonus split. Setting editMode
 * rebinds at once when a controller exists. Listeners are added to the controller in
 * onAttachedToWindow and removed in onDetachedFromWindow, so the view reacts to billing changes
 * only while it is attached.
 */
package app.ui.fields

import bank.accounts.AccountType
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.flow.callbacks.FlowActionLambda
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.form.BillingController
import app.form.PageIndex
import java.math.BigDecimal
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.masking.ViewUtils
import app.masking.applyMask
import app.payment.model.EditMode
import app.scenario3.IconBinder
import app.auth.session.SwitchLambda
import transfers.ui.ActionClickListener
import app.util3.AppHelpers
import app.ui.binding4.BaseArrestedBinding

class AccountCardView(context: Context, val pageIndex: PageIndex, val paymentFlow: PaymentProcessFlow?) : LinearLayout(context) {
	/**
	 * Inflated with attachToParent set to true, so the layout's root becomes a child of this
	 * LinearLayout.
	 */
	val binding: BaseArrestedBinding
	/**
	 * Null when no flow is given or the flow has no controller for this page; then no listeners
	 * are added and editMode changes do not rebind.
	 */
	@JvmField val billing: BillingController?
	internal lateinit var billingListener: FlowActionLambda
	/**
	 * Nullable so that detaching can skip the removal when nothing was added.
	 */
	private var billingDataListener: SwitchLambda? = null
	/**
	 * Changing the mode redraws the card from the current controller data, because bindAccount's
	 * last step styles the card by mode.
	 */
	var editMode: EditMode = EditMode.EDITABLE
		set(value) {
			field = value
			billing?.let { bindAccount(it) }
		}

	init {
		val inflater = LayoutInflater.from(context)
		billing = paymentFlow?.getBilling(pageIndex.controllerId)
		binding = BaseArrestedBinding.inflate(inflater, this, true)
		// Exposes this view to the layout's binding expressions so they can read its properties.
		binding.setVariable(1, this)
	}

	/**
	 * The first branch needs both a selected account and its type; without either the card shows
	 * an unknown-currency state. The link, status and edit-mode steps run in both cases.
	 */
	fun bindAccount(data: BillingController) {
		val billingData = data.data
		val account = billingData.selectedAccount
		val accountType = account?.type
		if (account != null && accountType != null) {
			binding.bannerContainer.setBackgroundResource(R.drawable.banner_background)
			binding.accountImage.visibility = VISIBLE
			val icon = binding.accountImage
			var resource: String?
			val customIconTitle = account.title
			// An icon resolved from the account title wins; otherwise a resource name is built
			// from the type label and the screen density bucket, with img_account_empty as the
			// fallback drawable.
			if (customIconTitle != null) {
				resource = IconBinder.resolveIcon(customIconTitle)
			} else {
				resource = null
			}
			if (resource == null) {
				resource = context.getString(R.string.scenario_fields_account_icon_form_iconx, accountType.label, AppHelpers.getDensityBucket())
			}
			IconBinder.loadIcon(icon, resource, R.drawable.img_account_empty)

			val subtitleTextView = binding.subtitleText
			val titleTextView = binding.accountBalance
			// External cards hide the balance line, and only EXTERNAL_CARD can show its subtitle,
			// and only when that subtitle is not empty.
			if (accountType == AccountType.NEW_EXTERNAL_CARD || accountType == AccountType.EXTERNAL_CARD) {
				titleTextView.visibility = GONE
				subtitleTextView.visibility = GONE

				if (accountType == AccountType.EXTERNAL_CARD) {
					if (!TextUtils.isEmpty(account.subtitle)) {
						subtitleTextView.text = account.subtitle
						subtitleTextView.visibility = VISIBLE
					}
				}
			} else {
				titleTextView.visibility = VISIBLE
				subtitleTextView.visibility = GONE
			}

			binding.amountText.text = account.code
			titleTextView.text = CurrencyFormatter.formatCurrency(account.availableAmount, Currency.KZT, false)
			// The balance is formatted in KZT and then passed through the mask helper.
			ViewUtils.applyMask(titleTextView, CurrencyFormatter.formatCurrency(account.availableAmount, Currency.KZT, false))
			// Closed-state colours apply only to accounts without a link; a null closed value
			// leaves the current colour unchanged.
			if (account.link == null) {
				val isClosed = account.closed
				if (java.lang.Boolean.TRUE == isClosed) {
					binding.amountText.setTextColor(ContextCompat.getColor(context, R.color.accounts_closed_account_color))
				} else if (java.lang.Boolean.FALSE == isClosed) {
					binding.amountText.setTextColor(ContextCompat.getColor(context, R.color.item_account_color))
				}
			}
			val amount = billingData.amount
			var bonusAmount = BigDecimal.ZERO
			val bonus = billingData.bonusAccount
			if (bonus != null) {
				bonusAmount = bonus.availableAmount
			}
			var amountAvailable = BigDecimal.ZERO
			if (account != null) {
				amountAvailable = account.availableAmount
			}
			// compareTo returns -1 when the available amount is below the amount to pay. For
			// example, with 500 available and 800 due and bonus off, the balance turns red. With
			// bonus on and 400 in bonus, 500 + 400 = 900 covers the 800, so the normal colour is
			// used.
			if (amountAvailable.compareTo(amount) == -1 && !billingData.bonusEnabled) {
				titleTextView.setTextColor(ContextCompat.getColor(context, R.color.account_balance_error_color))
			} else {
				val fullBalance = amountAvailable.add(bonusAmount!!)
				if (fullBalance.compareTo(amount) == -1 && billingData.bonusEnabled) {
					titleTextView.setTextColor(ContextCompat.getColor(context, R.color.account_balance_error_color))
				} else {
					if (account.link == null) {
						val isClosed = account.closed
						if (java.lang.Boolean.TRUE == isClosed) {
							titleTextView.setTextColor(ContextCompat.getColor(context, R.color.accounts_closed_account_color))
						} else if (java.lang.Boolean.FALSE == isClosed) {
							titleTextView.setTextColor(ContextCompat.getColor(context, R.color.item_account_color))
						}
					}
				}
			}
			val typeString: String?
			// Chosen by the ordinal of the account type
			typeString = when (accountType.ordinal) {
				// Matches depend on the order in which AccountType's constants are declared, so
				// reordering the enum changes the label shown. Any other ordinal gets the
				// current-account label.
				5 -> resources.getString(R.string.scenario_fields_account_type_new)
				6 -> resources.getString(R.string.scenario_fields_account_type_salary)
				11 -> resources.getString(R.string.scenario_fields_account_type_regular)
				else -> resources.getString(R.string.scenario_fields_account_type_current)
			}
			binding.dateText.text = typeString
		} else {
			// No account, or an account without a type, hides the icon, balance and subtitle and
			// shows the unknown-currency text in the error colour.
			binding.accountImage.visibility = GONE
			binding.accountBalance.visibility = GONE
			binding.subtitleText.visibility = GONE

			binding.amountText.setText(R.string.item_account_currency_unknown)
			binding.amountText.setTextColor(ContextCompat.getColor(context, R.color.account_error_color))
		}

		val link = account?.link
		// A link replaces the balance with its title and makes that title clickable, overriding
		// the visibility set above.
		if (link != null) {
			binding.statusText.text = link.title
			binding.statusText.visibility = VISIBLE
			binding.accountBalance.visibility = GONE
			binding.statusText.setOnClickListener(ActionClickListener(22, this, link))
		} else {
			binding.statusText.visibility = GONE
		}

		// Runs before the edit-mode block, so the read-only branch below can still hide containers
		// that bindAmounts made visible.
		bindAmounts(data)

		val status = account?.status
		// A status shows the banner, and the banner's action is routed back through this view.
		if (status != null) {
			binding.bannerView.visibility = VISIBLE
			binding.bannerView.setData(status)
			binding.bannerView.onActionListener = ArrestCallback(this, 1)
		} else {
			binding.bannerView.visibility = GONE
		}

		when (editMode) {
			EditMode.EDITABLE -> {
				// In editable mode, closed accounts without a link get a tinted background, the
				// bonus details appear only when the bonus is allowed, and tapping the card is
				// handled by ActionClickListener.
				if (account != null && account.closed!! && account.link == null) {
					binding.bannerContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.accounts_closed_account_background_color))
				}
				if (billingData.bonusAllowed) {
					binding.detailsContainer.visibility = VISIBLE
					binding.bonusDescText.visibility = VISIBLE
					binding.toggle!!
				} else {
					binding.detailsContainer.visibility = GONE
				}
				binding.bannerContainer.setOnClickListener(ActionClickListener(21, data, this))
			}
			else -> {
				// The read-only look strips the banner, details and top divider. When the bonus
				// covers the whole payment, the card itself is hidden too.
				binding.bannerContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.view_scenario_fields_selected_background_color))
				binding.bannerView.visibility = GONE
				binding.detailsContainer.visibility = GONE
				binding.dividerTop.visibility = GONE

				if (data.isBonusCovered()) {
					binding.bannerContainer.visibility = GONE
					binding.background.visibility = GONE
					binding.dividerBottom.visibility = GONE
				}
			}
		}
	}

	/**
	 * A primary bonus account shows its formatted balance and a toggle that mirrors bonusEnabled.
	 * Otherwise the debt text appears with the toggle unchecked. The toggle stays enabled in both
	 * cases.
	 */
	fun bindBonus(data: BillingController) {
		val billingData = data.data
		val bonus = billingData.bonusAccount
		if (bonus != null && bonus.primary) {
			val formattedDebt = CurrencyFormatter.formatAmountOptionalUnit(bonus.availableAmount)
			binding.bonusDescText.text = context.getString(R.string.item_account_bonus, formattedDebt, "ß")
			binding.toggle.isChecked = billingData.bonusEnabled
			binding.toggle.isEnabled = true
			ViewUtils.applyMask(binding.bonusDescText, binding.bonusDescText.text)
		} else {
			binding.bonusDescText.text = context.getString(R.string.scenario_fields_bonus_account_debt)
			binding.toggle.isChecked = false
			binding.toggle.isEnabled = true
		}
	}

	fun bindAmounts(data: BillingController) {
		val map = data.data
		// The amounts header is visible only while the bonus is switched on.
		binding.headerContainer.visibility = if (map.bonusEnabled) VISIBLE else GONE

		val payableStr = CurrencyFormatter.formatAmountOptionalUnit(data.payableAmount)
		binding.footerText.text = payableStr

		val bonusStr = CurrencyFormatter.formatAmountOptionalUnit(data.bonusAmount)
		binding.actionText.text = bonusStr

		// When the bonus covers the payment, the payable amount, the account-type label and the
		// counter are hidden.
		if (data.isBonusCovered()) {
			binding.footerText.visibility = GONE
			binding.dateText.visibility = GONE
			binding.counterText.visibility = GONE
		} else {
			binding.footerText.visibility = VISIBLE
			binding.dateText.visibility = VISIBLE
			binding.counterText.visibility = VISIBLE
		}

		// The font shrinks with the text length, and both strings must fit a tier: under 4 chars
		// gives 16sp, under 6 gives 14sp, under 8 gives 12sp, and anything else 10sp. For example,
		// "1 500" (5 chars) with "300" gives 14sp.
		if ((binding.footerText.text.length < 4) && (binding.footerText.text != null) && (binding.actionText.text.length < 4)) {
			var sz = 16
			binding.footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sz.toFloat())
			binding.actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sz.toFloat())
		} else if ((binding.footerText.text.length < 6) && (binding.footerText.text != null) && (binding.actionText.text.length < 6)) {
			var sz = 14
			binding.footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sz.toFloat())
			binding.actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sz.toFloat())
		} else if ((binding.footerText.text.length < 8) && (binding.footerText.text != null) && (binding.actionText.text.length < 8)) {
			var sz = 12
			binding.footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sz.toFloat())
			binding.actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sz.toFloat())
		} else {
			var sz = 10
			binding.footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sz.toFloat())
			binding.actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sz.toFloat())
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Adds a general change listener and an account-validity listener, both bound to this
		// view, so billing updates redraw the card.
		billing?.let {
			billingListener = FlowActionLambda(21, this, billing)
			billing.addChangeListener(billingListener)
			val dataListener = SwitchLambda(16, billing, this)
			billingDataListener = dataListener
			billing.accountValidListeners.add(dataListener as (Boolean) -> Unit)
		}
	}

	override fun onDetachedFromWindow() {
		// Removes exactly the listeners added on attach before the superclass detaches, so the
		// controller holds no references to this view afterwards.
		billing?.removeChangeListener(billingListener)
		billingDataListener?.let { billing?.accountValidListeners?.remove(it as (Boolean) -> Unit) }
		super.onDetachedFromWindow()
	}
}
