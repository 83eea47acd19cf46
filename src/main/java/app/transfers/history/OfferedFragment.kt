/*
 * Shows a required-update offer screen with a title, a subtitle and an accept button. Each view
 * creation logs an "offered" analytics event. The button runs ActionRunner with type 1, which logs
 * "accepted" and accepts the update.
 */
package app.transfers.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvent
import app.base5.BaseFragment
import app.binding2.UpdateOfferBinding
import app.chat.viewmodel.ChatViewModel
import app.model16.SummaryModel

class OfferedFragment : BaseFragment()
{
  /**
   * Computed on first access in onCreateView and reused for later views of the same fragment
   * instance.
   */
  val titleSubtitle:Lazy<TitleSubtitleData> = lazy(
    TaskInvoker(this, 6) as () -> TitleSubtitleData)

  override val title: String get()
  {
    return getString(R.string.transfers_bump_title)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?):
      View?
  {
    super.onCreateView(inflater,container,savedInstanceState)
    ChatViewModel.handleEvent(
      AnalyticsEvent(
        731, "offered", "custom-required", context?.getString(2131952602), null as String?))
    val binding = UpdateOfferBinding.inflate(inflater,container,false)
    val titleSubtitleData:Lazy<TitleSubtitleData> = titleSubtitle
    binding.setSummary(
      SummaryModel(
        titleSubtitleData.value.title,titleSubtitleData.value.subtitle))
    binding.setClickHandler(ActionRunner(this,1))
    return binding.getRoot()
  }
}
