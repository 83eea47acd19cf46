/*
 * Shows an error screen with a single action button and no subtitle. The summary title comes from
 * the arguments under TRANSFERS_BUMP_TITLE_KEY. The button runs ActionRunner with type 0, which
 * opens the route resolved from the launcher's deep-link URL.
 */
package app.transfers.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base5.BaseFragment
import app.binding2.ActionButtonBinding
import app.model16.SummaryModel

class TransfersBumpErrorFragment : BaseFragment()
{
  override val title: String get()
  {
    return getString(R.string.transfers_bump_title)
  }

  override fun onCreateView(inflater:LayoutInflater,container:ViewGroup?,savedInstanceState:Bundle?):
    View?
  {
    super.onCreateView(inflater,container,savedInstanceState)
    val binding = DataBindingUtil.inflate<ActionButtonBinding>(inflater,R.layout.action_button,
      container,false)
    binding.setSummary(
      SummaryModel(
        arguments?.getString(TRANSFERS_BUMP_TITLE_KEY),null))
    binding.setClickHandler(ActionRunner(this,0))
    return binding.root
  }

  companion object
  {
    const val TRANSFERS_BUMP_TITLE_KEY:String = "kz.garroro.mobile.transfers.main.steps."+
        "TransfersBumpErrorFragment#ErrorTitle"
  }
}
