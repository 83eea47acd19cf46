/*
 * Collects a contract number from a masked input and, once the mask is complete, passes it to the
 * enclosing elevate fragment's elevateProduct with type CONTRACT. Failures come back through a
 * callback and are shown as alert popups. Incomplete input shows one of two alerts instead,
 * depending on whether the field is empty. The contract field is marked sensitive for UserX from
 * view creation until view destruction, while screen recording runs only between onResume and
 * onPause.
 */
package kz.garroro.mobile.modules.common.elevate

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.SoftKeyboardShowListener
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.databinding.CommonContractCheckFragmentBinding
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class ContractCheckFragment : BaseFragment(), SoftKeyboardShowListener {

  private lateinit var binding: CommonContractCheckFragmentBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)

    UserX.addScreenName(this.javaClass.name)

    // Null when the actor is not a fragment or its parent is not an AbstractElevateUserFragment; a
    // complete submission then does nothing.
    val parentFragment = actor.asFragment()?.parentFragment as? AbstractElevateUserFragment
    binding = CommonContractCheckFragmentBinding.inflate(inflater, container, false)

    UserX.addSensitiveView(binding.contractNumber)

    binding.submit.setOnClickListener {
      if (binding.contractNumber.isComplete) {
        // A null masked value is sent as an empty string.
        parentFragment?.elevateProduct(binding.contractNumber.maskedTextValue ?: "", ElevateProductType.CONTRACT) { e ->
          when (e.error.type) {
            AsyncErrorType.VALIDATION -> {
              binding.contractNumber.setError()
              // The error's "cardNumber" parameter is passed along, or null when the map lacks it.
              AlertPopup(e.error, e.error.parameters["cardNumber"] as String?)
                  .addButton(getString(R.string.ok_caps))
                  .showAlert(context)
            }
            else -> {
              AlertPopup(e.error)
                  .addButton(getString(R.string.ok_caps))
                  .showAlert(context)
              // Only non-validation errors are logged; validation failures just mark the field.
              log.error(Exception("Failed to send the card number, message=${e.message}"))
            }
          }
        }
      } else {
        binding.contractNumber.setError()
        // An empty field gets the "contract empty" message, while a partly typed one gets the
        // generic contract-number error.
        if (binding.contractNumber.getFieldValue().isNullOrEmpty()) {
          AlertPopup(R.string.auth_error_contract_empty)
              .addButton(getString(R.string.ok_caps))
              .showAlert(context)
        } else {
          AlertPopup(R.string.auth_contract_number_error)
              .addButton(getString(R.string.ok_caps))
              .showAlert(context)
        }
      }
    }

    // Any edit clears the error marker left by a failed submit.
    binding.contractNumber.onValueChanged { event ->
      event.source.clearError()
    }
    // The keyboard action goes through the same checks as tapping submit.
    binding.contractNumber.onEditorAction {
      binding.submit.performClick()
    }
    // Lets links inside the hint text respond to taps.
    binding.textHint.movementMethod = LinkMovementMethod.getInstance()

    baseActivity?.addSoftKeyboardShowListener(this)
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    UserX.startScreenRecording()
  }

  override fun onPause() {
    super.onPause()
    UserX.stopScreenRecording()
  }

  override fun onDestroyView() {
    baseActivity?.removeSoftKeyboardShowListener(this)
    UserX.removeSensitiveView(binding.contractNumber)
    super.onDestroyView()
  }

  override fun onKeyboardOpened() {
    // The scroll is posted with a 200 ms delay instead of running at once, then brings the hint's
    // top edge to the scroll view's top.
    binding.contractScroll.postDelayed({
      binding.contractScroll.scrollTo(0, binding.contractHint.top)
    },
    200)
  }

  /**
   * Nothing is undone on close, so the scroll position stays where it was.
   */
  override fun onKeyboardClosed() {
  }
}
