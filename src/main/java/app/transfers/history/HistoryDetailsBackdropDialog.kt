/*
 * Shows one transfer history item in a styled bottom sheet and logs a view event to the flow's
 * logger. The sheet holds the amount, recipient icon and name, an optional status line and an
 * action button. newInstance stores the item and a flow tag in the arguments, onCreateView
 * inflates the item layout into the sheet's own container, and onViewCreated reads the item back
 * and fills the binding. The close icon and the action button both call dismiss(), after which
 * onDismiss hands off to dismissSheet.
 */
package app.transfers.history

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.TransferHistoryDetailsItemBackdropBinding
import app.flow.base.FlowDelegate
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.transfer.model3.TransferHistoryDetailsBackdrop
import app.coroutine.resume.Utils
import app.scenario3.IconBinder
import click.setClickAction
import kz.garroro.mobile.transfers.flow.TransferFlow

class HistoryDetailsBackdropDialog : StyledBottomSheetFragment()
{
  /**
   * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
   * exists.
   */
  private var binding:TransferHistoryDetailsItemBackdropBinding? = null
  internal val flow: TransferFlow? by FlowDelegate(TransferFlow::class.java)

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    HistoryBackdropSheetDialog(requireContext(),R.style.BottomSheetStyledDialog)

  override fun onCreateView(inflater:LayoutInflater,container:ViewGroup?,
    savedInstanceState:Bundle?):View?
  {
    val view = super.onCreateView(inflater,container,savedInstanceState)
    // The base sheet's view must be a ViewGroup. The item layout is inflated into it and attached,
    // and the binding is bound to that container.
    val layout = view as ViewGroup
    layoutInflater.inflate(R.layout.transfer_history_details_item_backdrop,layout)
    val binding = TransferHistoryDetailsItemBackdropBinding.bind(layout)
    this.binding = binding
    return layout
  }

  override fun onDestroyView()
  {
    binding = null
    super.onDestroyView()
  }

  override fun onDismiss(dialog:DialogInterface)
  {
    super.onDismiss(dialog)
    if (isStateSaved)
    {
      return
    }
    dismissSheet()
  }

  override fun onViewCreated(view:View,savedInstanceState:Bundle?)
  {
    super.onViewCreated(view,savedInstanceState)
    val binding = binding
    if (binding != null)
    {
      val item = arguments?.getParcelable<TransferHistoryDetailsBackdrop>(
        "kz.garroro.mobile.transfers.TransfersHistoryDetailsItemBackdrop#item")
      // With no binding or no item nothing is bound, but the view event below is still logged.
      if (item != null)
      {
        setStyle(ButtonStyle.Primary)
        setTitle(item.title)
        setCloseListener { dismiss() }
        binding.dsTvAmount.setText(item.transferAmount)
        val data = item.recipient
        binding.dsRecipient.setImage(IconBinder.bind(data.iconUrl))
        binding.dsRecipient.setMainText(data.title)
        val info = item.info
        // The status line is made visible (0 is View.VISIBLE) only when info is present. Otherwise
        // it keeps its layout visibility.
        if (info != null)
        {
          val status = binding.dsTvStatus
          status.setVisibility(0)
          status.setText(info)
        }
        val action = item.action
        binding.dsCancel.setText(action.label)
        // Only the action's label is used, and pressing the button just closes the sheet.
        binding.dsCancel.setClickAction { dismiss() }
      }
    }
    val transferFlow = flow
    if (transferFlow != null)
    {
      val logger = transferFlow.logger
      if (logger != null)
      {
        val pairs = arrayOf<Pair<String,String?>>()
        val params = mapOf(*pairs)
        val copied = Utils.copyMap("params",params,params) as Map<String,String?>
        val bundle = Bundle()
        // Analytics values are capped at 100 characters
        for (entry in copied)
        {
          var value = entry.value
          if (value != null)
          {
            // For example, a 150-character value is cut to its first 100 characters, while one of
            // exactly 100 is kept as is. Null values are stored as null.
            if (value.length >= 100)
            {
              value = value.substring(0,100)
            }
          }
          else
          {
            value = null
          }
          bundle.putString(entry.key,value)
        }
        logger.logToAllSystems(
          "transfers_large_sum_hist_backdrop_view",bundle,LOG_TARGETS)
      }
    }
  }

  companion object
  {
    val LOG_TARGETS:List<String> = listOf("AMPLITUDE","AWS")

    /** The sheet of [item], bound to the flow tagged [flowTag] (TransferFlow.showHistoryDetails). */
    fun newInstance(item:TransferHistoryDetailsBackdrop,flowTag:String?) = HistoryDetailsBackdropDialog().apply {
      arguments = Bundle().apply {
        // This key must match the one read in onViewCreated, or the sheet binds no item.
        putParcelable("kz.garroro.mobile.transfers.TransfersHistoryDetailsItemBackdrop#item",item)
        putString("kz.garroro.mobile.core.flow#flowTag",flowTag)
      }
    }
  }
}
