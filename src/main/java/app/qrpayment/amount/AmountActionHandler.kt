/*
 * Puts both listeners of QrAmountCheckFragment in one function object, chosen by i. With 0 it
 * handles an amount-field change by clearing the field error and hiding the error text. Any other
 * value handles a confirm click. The click hides the keyboard and disables the button. For a
 * positive amount it appends that amount to the check's launch URL and hands the URL to the flow.
 * For a zero amount it shows the enter-amount message instead.
 */
package app.qrpayment.amount

import app.context.ContextUtils
import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import android.view.View
import logging.wrapClassOf
import app.executors.SoftKeyboard
import app.list.ValuePair
import app.ui.dialog.ViewUtils
import java.math.BigDecimal
import kz.garroro.core_domain.models.async.AsyncException

internal class AmountActionHandler(
    val _this: QrAmountCheckFragment,
    val i: Int
): (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when(i){
            0->{
                val it = arg as kz.garroro.mobile.view.ValueChangedEvent<*, *>
                run {
                    _this.binding?.amountField?.clearError()
                    _this.binding?.errorText?.setVisibility(View.GONE)
                }
            }
            else->{
                val it = arg as View
                run {
                    _this.binding?.confirmButton?.let {
                        SoftKeyboard.hideKeyboard(
                            it
                        )
                    }
                    _this.binding?.confirmButton?.setClickable(false)
                    // An empty field counts as zero, so it lands in the branch that asks the user
                    // for an amount.
                    val enteredValue: BigDecimal =
                        _this.binding?.amountField?.fieldValue ?: BigDecimal.ZERO
                    if (enteredValue.compareTo(BigDecimal.ZERO) > 0) {
                        try {
                            // A missing check or launch URL becomes a SYSTEM AsyncException, so it
                            // goes through the same error reporting as other failures.
                            val url = _this.amountCheck?.button?.launchUrl
                                ?: throw AsyncException(
                                    AsyncError(
                                        type = ErrorType.SYSTEM,
                                        title = ViewUtils.getString(
                                            ContextUtils.context as Context,
                                            R.string.qr_payment_error_invalid_amount_check_data
                                        )
                                    )
                                )
                            val urlWithAmount =
                                _this.buildUrlWithAmount(url)
                            _this.flow?.launchUrl(urlWithAmount)
                        } catch (e: AsyncException) {
                            _this.flow?.handleError(e.error)
                            wrapClassOf(_this).report(e)
                        } finally {
                            // The button was disabled above, and finally re-enables it whatever
                            // the try block ends with.
                            _this.enableConfirmButton()
                        }
                    } else {
                        // The field gets a null error while the separate errorText view shows the
                        // message.
                        _this.binding?.amountField?.setError(null)
                        _this.binding?.errorText?.setVisibility(View.VISIBLE)
                        _this.binding?.errorText?.setText(_this.getString(R.string.qr_payment_error_enter_amount))
                        _this.enableConfirmButton()
                    }
                }
            }
        }
    }

}
