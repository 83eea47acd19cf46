/*
 * Shows the set-password form and sends either the entered password or a cancellation to the
 * entrance flow, together with the scenario status. Screen and field analytics differ by that
 * status. Arguments come from a parcel stored under "args". The flow comes from a delegate and may
 * be null, in which case each flow call is skipped. While the view is resumed, errors from the
 * flow's async error stream are shown on the first field.
 */
package entrance.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import analytics9.AnalyticsEventImpl
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import app.ui.binding2.PrivacyPolicyBinding
import app.analytics.payments.PaymentsEvent as FieldInputEvent
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import tracking.AnalyticsEventSource
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep as AnalyticsScreen
import app.analytics.events3.AnalyticsEvent as FieldEvent

class SetPasswordFragment : BaseFragment() {

	companion object

	/**
	 * Read lazily on first use; if the "args" entry is missing, the non-null assertion throws at
	 * that point.
	 */
	val args: SetPasswordArgs by lazy { requireArguments().getParcelable<SetPasswordArgs>("args")!! }

	override val flow: EntranceFlow? by FlowDelegate(EntranceFlow::class.java)

	internal var binding: PrivacyPolicyBinding? = null

	/**
	 * Runs from the second field's focus callback; INITIAL and ACTIVE log different event classes
	 * with different trailing numbers.
	 */
	fun logNewPasswordFieldEvent() {
		when (args.viewType) {
			ScenarioStatus.INITIAL -> flow?.entranceAnalyticsLogger?.log(
				FieldInputEvent(getString(R.string.auth_new_password), "NewPasswordField", 21)
			)
			ScenarioStatus.ACTIVE -> flow?.entranceAnalyticsLogger?.log(
				FieldEvent(getString(R.string.auth_new_password), "NewPasswordField", 1)
			)
		}
	}

	override val title: String get() =
		when (args.viewType) {
			ScenarioStatus.INITIAL -> getString(R.string.auth_password_change_with_security_warning)
			ScenarioStatus.ACTIVE -> getString(R.string.auth_set_password_title)
		}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		// attachToRoot is false because the fragment returns the root and does not add it to the
		// container itself.
		binding = DataBindingUtil.inflate<PrivacyPolicyBinding>(inflater, R.layout.layout_auth_setpassword, container, false)

		when (args.viewType) {
			ScenarioStatus.INITIAL -> flow?.entranceAnalyticsLogger?.log(AnalyticsEventImpl(AnalyticsEventSource.SET_PASSWORD))
			ScenarioStatus.ACTIVE -> flow?.entranceAnalyticsLogger?.log(AnalyticsEventImpl(AnalyticsScreen.SET_PASSWORD))
		}

		binding?.firstField?.showTogglePasswordButton()
		binding?.firstField?.onValueChanged { }
		binding?.secondField?.onValueChanged { }
		binding?.secondField?.onFocusChanged { logNewPasswordFieldEvent() }
		binding?.submitButton?.setOnClickListener {
			// Sends the first field's value, or an empty string if the binding or the value is
			// null.
			flow?.onPasswordSet(PasswordAction(binding?.firstField?.getFieldValue().orEmpty()), args.viewType)
		}
		// The policy link is shown only when policy text was passed, and tapping it opens the full
		// text in a child fragment.
		args.policyText?.let { policyText ->
			binding?.privacyPolicyText?.visibility = View.VISIBLE
			binding?.privacyPolicyText?.linkListener = { policyText.openFullDescription(childFragmentManager) }
		}
		// Collection follows the view lifecycle and pauses while the view is not resumed; a null
		// emission leaves any error already shown in place.
		viewLifecycleOwner.lifecycleScope.launchWhenResumed {
			flow?.asyncErrorStateFlow?.collect { error ->
				error?.let { binding?.firstField?.setError(error.message) }
			}
		}
		return binding?.root
	}

	override fun onBackPressedOverride(): Boolean {
		// A back press goes to the flow as a cancellation with the current status.
		flow?.onPasswordSet(PasswordCancelled, args.viewType)
		return true
	}

}
