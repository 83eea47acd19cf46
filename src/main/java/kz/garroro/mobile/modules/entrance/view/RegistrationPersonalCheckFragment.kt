/*
 * Runs a registration step that collects a name plus either an IIN or a birth date, checks them on
 * the device, then submits them through an async action and hands the result to the entrance flow.
 * The boolean argument packed by create decides which second field is checked and which funnel
 * step is logged. onCreateView reads that argument, logs the step and wires the fields and the
 * next button. A click runs the checks in a fixed order and calls callAction only when all of them
 * pass. Server errors return through callError, which marks the fields named in the error
 * parameters.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthPersonalCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.RegistrationPersonalInfoCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class RegistrationPersonalCheckFragment : BaseFragment() {

    /**
     * Nullable flow; every use below goes through a safe call, so with no flow nothing is logged
     * or reported.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    override val title: String get() = getString(R.string.auth_registration)

    private lateinit var binding: AuthPersonalCheckFragmentBinding

    /**
     * Stays false until onCreateView copies it from the arguments, so any read before that sees
     * the birth-date mode.
     */
    internal var requireIin: Boolean = false

    companion object {
        private const val ARG_REQUIRE_IIN = "kz.garroro.mobile.modules.entrance.view#requireIin"

        fun create(requireIin: Boolean): RegistrationPersonalCheckFragment {
            return RegistrationPersonalCheckFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_REQUIRE_IIN, requireIin)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)
        setHasOptionsMenu(true)

        // With no arguments, or no stored key, this resolves to false and the fragment runs in
        // birth-date mode.
        requireIin = arguments?.getBoolean(ARG_REQUIRE_IIN) ?: false
        flow?.run {
            val step = if (requireIin) EntranceRegisterStep.NAME_AND_IIN else EntranceRegisterStep.DATE_OF_BIRTH
            logger?.log(EntranceRegisterFunnelStepEvent(step))
        }

        binding = AuthPersonalCheckFragmentBinding.inflate(inflater, container, false).also { b ->
            b.obj = requireIin

            // The name and date views are registered here and unregistered in onDestroyView.
            UserX.addSensitiveView(b.nameEditText)
            UserX.addSensitiveView(b.birthDate)

            b.birthDate.onValueChanged { it.source.clearError() }
            // The keyboard action on the date field triggers the same click path, so it gets the
            // same checks.
            b.birthDate.onEditorAction { b.nextStepButton.performClick() }
            with(b.nameEditText) {
                setFocus()
                onValueChanged { it.source.clearError() }
            }
            // Only the first failing check is reported. For example, with requireIin true, a
            // filled name and an empty IIN, iinNullOrEmpty runs and the birth date is never
            // checked.
            b.nextStepButton.setOnClickListener {
                if (b.nameEditText.getFieldValue().isNullOrEmpty()) {
                    nameNullOrEmpty()
                } else if (requireIin && b.iinTextField.getFieldValue().isNullOrEmpty()) {
                    iinNullOrEmpty()
                } else if (!requireIin && b.birthDate.isEmpty()) {
                    birthDateEmpty()
                } else if (!requireIin && !b.birthDate.isValid()) {
                    birthDateValid()
                } else {
                    callAction()
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Runs before super so the binding views are unregistered while the binding still refers
        // to them.
        UserX.removeSensitiveView(binding.nameEditText)
        UserX.removeSensitiveView(binding.birthDate)

        super.onDestroyView()
    }

    override fun onBackPressedOverride(): Boolean {
        // Reports the press to the flow as Canceled and always returns true.
        flow?.onRegistrationPersonalCheck(PersonalInfoCheckResult.Canceled)
        return true
    }

    private fun nameNullOrEmpty() {
        // The step logged depends on the mode, so the same empty-name error is counted under
        // either funnel step.
        flow?.logger?.log(EntranceRegisterErrorEvent(
                if (requireIin) EntranceRegisterStep.NAME_AND_IIN else EntranceRegisterStep.DATE_OF_BIRTH,
                "NameField",
                getString(R.string.error_field_must_not_be_empty)))
        AlertPopup(R.string.error_field_must_not_be_empty)
            .addButton(getString(R.string.ok_caps))
            .showAlert(context)
        binding.nameEditText.setError()
        binding.nameEditText.requestFocus()

        // Проверка даты рождения
        if (binding.birthDate.isEmpty() || !binding.birthDate.isValid()) {
            // Only marks the date field; it shows no popup and takes no focus, since focus already
            // went to the name field.
            binding.birthDate.setError()
        }
    }

    private fun birthDateEmpty() {
        flow?.logger?.log(EntranceRegisterErrorEvent(EntranceRegisterStep.DATE_OF_BIRTH, "DateField", getString(R.string.date_field_must_not_be_empty)))
        AlertPopup(R.string.date_field_must_not_be_empty)
            .addButton(getString(R.string.ok_caps))
            .showAlert(context)
        binding.birthDate.setError()
        binding.birthDate.requestFocus()
    }

    private fun birthDateValid() {
        flow?.logger?.log(EntranceRegisterErrorEvent(EntranceRegisterStep.DATE_OF_BIRTH, "DateField", getString(R.string.auth_error_date)))
        AlertPopup(R.string.auth_error_date)
            .addButton(getString(R.string.ok_caps))
            .showAlert(context)
        binding.birthDate.setError()
        binding.birthDate.requestFocus()
    }

    private fun iinNullOrEmpty() {
        flow?.logger?.log(EntranceRegisterErrorEvent(EntranceRegisterStep.NAME_AND_IIN, "IinField", getString(R.string.error_field_must_not_be_empty)))
        AlertPopup(R.string.error_field_must_not_be_empty)
            .addButton(getString(R.string.ok_caps))
            .showAlert(context)
        binding.iinTextField.setError()
        binding.iinTextField.requestFocus()
    }

    private fun callAction() {
        val name = binding.nameEditText.getFieldValue()

        // All three values are read whatever the mode, and the IIN comes from textValue rather
        // than getFieldValue.
        val date = binding.birthDate.getFieldValue()
        val iin = binding.iinTextField.textValue

        // Nothing is sent when baseActivity is null. Only AsyncException is caught, so other
        // exceptions are not passed to callError.
        baseActivity?.lockAsync {
            try {
                val result = RegistrationPersonalInfoCheckAction.call(date, name, iin).awaitAsync()
                flow?.onRegistrationPersonalCheck(result)
            } catch (e: AsyncException) {
                callError(e.error)
            }
        }
    }

    private fun callError(error: AsyncError) {
        flow?.logger?.log(EntranceRegisterErrorEvent(
                if (requireIin) EntranceRegisterStep.NAME_AND_IIN else EntranceRegisterStep.DATE_OF_BIRTH,
                "NameField/DateField/IinField",
                error.title.toString()))
        // The elvis falls back to the birthdate text only when the name parameter is absent. For
        // example, name "" with birthdate "x" passes the empty name string to the popup.
        AlertPopup(error, error.parameters["name"] as String? ?: error.parameters["birthdate"] as String?)
            .addButton(App.context.getString(R.string.ok_caps))
            .showAlert(context)
        (error.parameters["name"] as String?)?.takeIf { it.isNotEmpty() }?.apply {
            binding.nameEditText.setError()
            binding.nameEditText.requestFocus()
        }
        (error.parameters["birthdate"] as String?)?.takeIf { it.isNotEmpty() }?.apply {
            binding.birthDate.setError()
        }
    }

}
