/*
 * Shows the default source account in the vector form and implements VectorValidation to mark it
 * as failed or valid. The caller's switchCallback runs when the user asks to change the account,
 * and the form's error state is then cleared.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersVectorDefaultAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct

class VectorSourceDefaultWidget(
        context: Context,
        switchCallback: (() -> Unit)?
) : LinearLayout(context, null, 0), VectorWidget.VectorValidation {

    private val binding = TransfersVectorDefaultAccountWidgetBinding.inflate(LayoutInflater.from(context), this, true).apply {
        // Changing the account notifies the caller first and then resets the background and error
        // text, in the same way as setValid().
        act = object : VectorAccountAct {

            override fun onChangeAccount() {
                switchCallback?.invoke()
                sourceTargetForm.setBackgroundResource(R.color.colorForeground)
                error.visibility = View.GONE
            }

        }
                // The source label is set once, at inflation.
                sourceTarget.text = context.getString(R.string.transfers_account_default_source)
    }

    override fun setError(error: AsyncError) {
        binding.sourceTargetForm.setBackgroundResource(R.drawable.transfers_account_error_background)
        (error.parameters["source"] as String?)?.let {
            binding.error.visibility = View.VISIBLE
            binding.error.text = it
        }
    }

    override fun setValid() {
        binding.sourceTargetForm.setBackgroundResource(R.color.colorForeground)
        binding.error.visibility = View.GONE
    }

}
