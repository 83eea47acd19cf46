/*
 * Collects an external bank card's number, expiry and CVV for a payment process flow, and passes
 * them to the flow as an ExternalCardInfo for its page index once validateCardFields accepts them.
 * The fields can also be filled by a platform card-scan request: its result comes back through
 * CardScanRequest.onComplete into processCardScanResult, which fills the fields and moves focus.
 * Args carries the page index, title, analytics ancestor map and service identifiers through a
 * Parcel and is attached by create. onCreateView sets binding and pageIndex, which the click
 * handlers, scan results and keyboard callbacks all read afterwards.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import java.math.BigDecimal
import java.util.Calendar
import java.util.HashMap
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.uniteMap
import kz.garroro.mobile.common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.SoftKeyboardShowListener
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessNewExternalCardFragmentBinding
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.ExternalCardInfo
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.view.hideKeyboard
import kz.garroro.mobile.view.widgets.AlertPopup

class NewExternalCardFragment : BaseFragment(), SoftKeyboardShowListener {

	/**
	 * Read on first use, so it needs the arguments that create attaches through withArgs.
	 */
	private val args by lazy { getArgs<Args>() }

	override var title: String? = null

	/**
	 * Every use goes through a safe call, so with no flow attached, submit, errors and back-press
	 * reset do nothing.
	 */
	override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

	private lateinit var binding: PaymentsProcessNewExternalCardFragmentBinding

	private lateinit var pageIndex: PageIndex

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		super.onCreateView(inflater, container, savedInstanceState)

		binding = PaymentsProcessNewExternalCardFragmentBinding.inflate(inflater, container, false)
		title = args.title
		pageIndex = args.index
		// Null field values are sent as empty strings; the flow gets nothing unless validation
		// passes.
		binding.submit.setOnClickListener {
			if (validateCardFields()) {
				flow?.onCardDetailsEntered(
					pageIndex,
					ExternalCardInfo(
						binding.cardNumber.textValue.orEmpty(),
						binding.cardCvv.textValue.orEmpty(),
						binding.cardExpDate.textValue.orEmpty()
					)
				)
			}
		}

		binding.buttonExplain.setOnClickListener {
			AlertPopup(
				null, null, R.string.card_cvv_explanation_title, null, R.string.card_cvv_explanation_description
			).showAlert(context)
		}

		// setCardIcon also resets cardLayout's background, which clears the red border
		// validateCardFields set after a number error.
		binding.cardNumber.onValueChanged { setCardIcon() }

		binding.cardExpDate.onValueChanged {
			it.source.setBackgroundResource(R.drawable.bank_card_rounded_corners)
		}

		binding.cardCvv.onValueChanged {
			it.source.setBackgroundResource(R.drawable.bank_card_rounded_corners)
		}

		// The fee line always shows a zero amount in tenge.
		binding.footerView.text = String.format(
			"%s %s",
			getString(R.string.payment_fee),
			BigDecimal.ZERO.formatAmount(Currency.KZT)
		)

		binding.scanCard.setOnClickListener {
			binding.root.hideKeyboard()

			// The scan analytics combine the ancestor map with step data; only this first request
			// adds the process key, and the rescan paths below leave it out.
			runPlatformRequest(
				CardScanRequest(
					actor,
					AnalyticsData(
						args.ancestor.uniteMap(
							mapOf(
								"process" to CardScanProcess.PAYMENTS_CHECK_OUT.alias,
								"checkoutStep" to "addExternalCard",
								"paymentName" to args.serviceName,
								"paymentId" to args.serviceId,
								"isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString(),
							)
						)
					),
					useLocalized = flow?.useLocalized
				)
			)
		}

		// Registers for onKeyboardOpened and onKeyboardClosed.
		baseActivity?.addSoftKeyboardShowListener(this)

		// The button visibility and the hint text use the same scan-support check, so the hint
		// only mentions scanning when the button is shown.
		binding.scanCard.isVisible = AbstractCardScanRequest.isCardScanSupported()
		binding.textInfoAboveCard.text = getString(
			if (AbstractCardScanRequest.isCardScanSupported()) R.string.hint_new_card_explanation_with_scan
			else R.string.hint_new_card_explanation
		)

		return binding.root
	}

	fun processCardScanResult(result: CardScanResult) {
		when (result) {
			is CardScanResult.Succeed -> {
				binding.cardNumber.textValue = result.cardScanInfo.cardNumber
				// the scanners give the expiry as MMyyyy ("032027"), the field takes MMYY
				binding.cardExpDate.textValue = result.cardScanInfo.expireDate?.let { it.take(2) + it.takeLast(2) }
				// The CVV is cleared so that none typed before the scan is kept next to the
				// scanned card.
				binding.cardCvv.textValue = null
				setCardIcon()
				// Focus goes to the first field still needing input: expiry when the scan gave
				// none, otherwise the CVV.
				if (result.cardScanInfo.expireDate.isNullOrEmpty()) {
					binding.cardExpDate.requestFocus()
				} else {
					binding.cardCvv.requestFocus()
				}
			}
			is CardScanResult.Failed -> {
				binding.cardNumber.requestFocus()
				AlertPopup(R.string.failed_to_read_card_data)
					.addButton(getString(R.string.enter_manually))
					.addButton(getString(R.string.rescan_card)) {
						// The rescan button sends a new request with the same analytics data as
						// the first one, minus the process key.
						runPlatformRequest(CardScanRequest(actor, AnalyticsData(args.ancestor.uniteMap(mapOf(
							"checkoutStep" to "addExternalCard",
							"paymentName" to args.serviceName,
							"paymentId" to args.serviceId,
							"isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString(),
						))), useLocalized = flow?.useLocalized))
					}
					.showAlert(context)
			}
			is CardScanResult.CameraNotSupported -> {
				// Visibility is checked again because the scanner has just reported the camera as
				// unsupported.
				binding.scanCard.isVisible = AbstractCardScanRequest.isCardScanSupported()
				AlertPopup(R.string.card_io_not_supported)
					.addButton(getString(R.string.enter_manually))
					.addButton(if (NfcCardScanner.isSupported(App.context)) getString(R.string.scan_card_with_nfc) else null) {
						runPlatformRequest(CardScanRequest(actor, AnalyticsData(args.ancestor.uniteMap(mapOf(
							"checkoutStep" to "addExternalCard",
							"paymentName" to args.serviceName,
							"paymentId" to args.serviceId,
							"isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString(),
						))), useLocalized = flow?.useLocalized))
					}
					.showAlert(context)
			}
			else -> {
			}
		}
	}

	/**
	 * Sends the result back through the actor, not a stored fragment reference; if the actor isn't
	 * a NewExternalCardFragment, the result is dropped.
	 */
	class CardScanRequest(
		actor: Actor? = null,
		analytics: AnalyticsData? = null,
		useLocalized: Boolean? = null,
	) : AbstractCardScanRequest(actor, analytics, useLocalized) {
		override fun onComplete(result: CardScanResult) {
			((actor?.asFragment() as? NewExternalCardFragment))?.processCardScanResult(
				result
			)
		}
	}

	override fun onKeyboardOpened() {

		// Layouts without the scroll view skip everything here, including hiding the extra views.
		val sv = binding.cardScrollView ?: return

		val children = listOf(
			binding.bankCards,
			binding.cardSecureDescription
		)
		children.forEach { it.isVisible = false }

		// Posting the scroll lets it run after layout has caught up with the hidden views, so
		// textInfoAboveCard.bottom is current.
		sv.post {
			sv.scrollTo(0, binding.textInfoAboveCard.bottom)
		}
	}

	/**
	 * Restores the views hidden on open; the scroll position is left as it is.
	 */
	override fun onKeyboardClosed() {
		val children = listOf(
			binding.bankCards,
			binding.cardSecureDescription
		)
		children.forEach { it.isVisible = true }
	}

	override fun onBackPressedOverride(): Boolean {
		// Clears this page's card details in the flow before default back handling runs.
		flow?.onCardDetailsReset(pageIndex)
		return super.onBackPressedOverride()
	}

	/**
	 * Chooses the brand icon from the first character of the number: "4…" gives the Visa icon,
	 * "5…" Mastercard, and anything else or an empty field no icon.
	 */
	private fun setCardIcon() {
		binding.cardLayout.setBackgroundResource(R.drawable.bank_card_rounded_corners)
		if (binding.cardNumber.getMaskedTextValue().isNotEmpty()) {
			when (binding.cardNumber.text?.get(0)) {
				VISA_FIRST_DIGIT -> {
					binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
						ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_visa, null), null, null, null
					)
				}
				MASTERCARD_FIRST_DIGIT -> {
					binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(
						ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_master_card, null), null, null, null
					)
				}
				else -> {
					binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
				}
			}
		} else {
			binding.cardNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
		}
	}

	/**
	 * Checks number, expiry, then CVV; message keeps the first error, and each missing number or
	 * expiry is also reported to the flow. A missing CVV alone shows the CVV explanation and
	 * stops. If other fields are also missing, only the generic popup appears.
	 */
	private fun validateCardFields(): Boolean {
		var message: String? = null
		if (!binding.cardNumber.isComplete) {
			binding.cardLayout.setBackgroundResource(R.drawable.error_border_rounded_corners)
			message = getString(R.string.error_all_fields_required)
			flow?.onCardDetailsError(pageIndex, title, getString(R.string.error_all_fields_required))
		}
		if (!binding.cardExpDate.isComplete) {
			binding.cardExpDate.setBackgroundResource(R.drawable.error_border_rounded_corners)
			if (message == null) {
				message = getString(R.string.error_all_fields_required)
			}
			flow?.onCardDetailsError(pageIndex, title, getString(R.string.error_all_fields_required))
		}
		if (!binding.cardCvv.isComplete) {
			binding.cardCvv.setBackgroundResource(R.drawable.error_border_rounded_corners)
			if (message == null) {
				AlertPopup(
					null, null, R.string.card_cvv_explanation_title, null, R.string.card_cvv_explanation_description
				).showAlert(binding.cardCvv.context)
				flow?.onCardDetailsError(pageIndex, title, getString(R.string.card_cvv_explanation_title))
				return false
			}
		}
		// Reached with message null only when all three fields are complete, so the date is parsed
		// only from a full entry; this error isn't reported to the flow.
		if (message == null && !validateCardExpiredField()) {
			binding.cardExpDate.setBackgroundResource(R.drawable.error_border_rounded_corners)
			message = getString(R.string.payment_error_regexp_constraint)
		}
		if (message != null) {
			AlertPopup(null, message)
				.addButton(getString(R.string.cancel))
				.showAlert(context)
			return false
		}
		return true
	}

	private fun validateCardExpiredField(): Boolean {
		val text = binding.cardExpDate.textValue
		// Calendar.MONTH counts from zero, so one is added to get months 1–12.
		val currentYear = Calendar.getInstance().get(Calendar.YEAR)
		val lastAllowedCardYear = currentYear + YEAR_LIMIT
		val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
		// The substrings expect a text of at least four digits in MMYY form; validateCardFields
		// calls this only after the expiry field reports isComplete.
		val month = text?.substring(0, 2).orEmpty().toInt()
		val year = text?.substring(2).orEmpty().toInt()
		// срок карты истёк в одном из прошлых месяцев текущего года
		val cardExpiredInCurrentMonth = (year == currentYear % 100 && month < currentMonth)
		// Years are compared as two digits. Example in March 2025: current 25, last allowed 2035 %
		// 100 = 35; "0225" fails as an earlier month of this year, "1230" passes, "0136" fails as
		// over the limit.
		return year >= currentYear % 100 && year <= lastAllowedCardYear % 100 && month <= 12 && !cardExpiredInCurrentMonth
	}

	companion object {
		private const val MASTERCARD_FIRST_DIGIT = '5'
		private const val VISA_FIRST_DIGIT = '4'
		private const val YEAR_LIMIT = 10

		/**
		 * Builds the fragment with its Args attached, which the lazy args property then reads.
		 */
		fun create(
			index: PageIndex,
			title: String?,
			ancestor: Map<String, String>,
			serviceName: String?,
			serviceId: String?,
		): NewExternalCardFragment {
			val f = NewExternalCardFragment()
			f.withArgs(Args(index, title, ancestor,serviceName, serviceId))
			return f
		}
	}

	class Args(
		val index: PageIndex,
		val title: String?,
		val ancestor: Map<String, String>,
		val serviceName: String?,
		val serviceId: String?,
	): KParcelable {

		/**
		 * The write order must match createFromParcel exactly; the map is written as its size
		 * followed by key and value pairs.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeParcelable(index, flags)
			dest.writeString(title)
			dest.writeInt(ancestor.size)
			for ((key, value) in ancestor) {
				dest.writeString(key)
				dest.writeString(value)
			}
			dest.writeString(serviceName)
			dest.writeString(serviceId)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
				override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)

				override fun createFromParcel(source: Parcel): Args {
					// A missing page index is treated as fatal because the fragment can't report
					// to the flow without it.
					val index = source.readParcelable<PageIndex>(PageIndex::class.java.classLoader)
						?: throw Exception("Expected ${PageIndex::class.java.simpleName}, got null")
					val title = source.readString()
					val size = source.readInt()
					// Capacity is twice the entry count, which stays under the default 0.75 load
					// factor; for three entries the map starts with capacity 6 and doesn't need to
					// resize.
					val ancestor = HashMap<String, String>(size * 2)
					for (i in 0 until size) {
						// Null keys or values throw, because the map only holds non-null Strings.
						val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
						val value = source.readString() ?: throw IllegalStateException("Expected String, got null")
						ancestor[key] = value
					}
					val serviceName = source.readString()
					val serviceId = source.readString()
					return Args(index, title, ancestor, serviceName, serviceId)
				}
			}
		}
	}
}
