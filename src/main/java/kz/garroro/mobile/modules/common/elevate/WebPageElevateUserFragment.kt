/*
 * Elevates the user's account with a card or contract number inside a web-page flow. onCreate
 * rebuilds the WebPageFlow from a class stored in the arguments. elevateProduct runs the async
 * elevate call under the activity's lockAsync and reports an OK fragment result only if that call
 * succeeds. The companion factory derives from the user's allowed product types whether card and
 * contract entry are possible.
 */
package kz.garroro.mobile.modules.common.elevate

import android.os.Bundle
import java.util.EnumSet
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.web.flow.WebPageFlow

class WebPageElevateUserFragment : AbstractElevateUserFragment() {

  override var flow: WebPageFlow? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Restore the flow from the class passed in the arguments
    val flowClass = arguments?.getSerializable("kz.garroro.mobile.core.web.WebPageFragment#FlowClass") as? Class<WebPageFlow>
    flow = flowClass?.let {
      // A flow class that the delegate cannot resolve fails fast with an IllegalStateException
      // that has an empty message.
      Flow.FlowDelegate(it).getValue(this, null) ?: throw IllegalStateException("")
    }
  }
  override fun elevateProduct(productNumber: String, productType: ElevateProductType, errorCallback: (AsyncException) -> Unit) {
    // With no activity attached, nothing runs and the callback is never called.
    baseActivity?.lockAsync {
      try {
        userUnit.userController.elevateAccountAsync(productType, productNumber)
      } catch (e: AsyncException) {
        errorCallback(e)
        // Returning here keeps a failed elevation from firing the OK result.
        return@lockAsync
      }
      try {
        // Delivering the result may also throw AsyncException, which is reported through the same
        // callback.
        fireFragmentResult(Result.OK)
      } catch (e: AsyncException) {
        errorCallback(e)
      }
    }
  }

  companion object {
    fun create(tabCode: String? = null, title: String, startedFrom: String?): WebPageElevateUserFragment {
      // Missing user info counts as every type being allowed, so both card and contract entry
      // become possible.
      val elevateProductTypes = userUnit.userController.userInfo?.elevateProductTypes
        ?: EnumSet.allOf(ElevateProductType::class.java)
      // The private overload returns a BaseFragment, hence the cast back to this type.
      return create(
        elevateWithCardPossible = elevateProductTypes.contains(ElevateProductType.CARD),
        elevateWithContractPossible = elevateProductTypes.contains(ElevateProductType.CONTRACT),
        cardScanProcess = CardScanProcess.ELEVATE_BANK,
        tabCode = tabCode,
        title = title
      ) as WebPageElevateUserFragment
    }

    private fun create(
      elevateWithCardPossible: Boolean,
      elevateWithContractPossible: Boolean,
      cardScanProcess: CardScanProcess,
      tabCode: String? = null,
      title: String
    ): BaseFragment =
      WebPageElevateUserFragment().withArgs(
        AbstractElevateUserFragment.ElevateFragmentArgs(
          elevateWithCardPossible,
          elevateWithContractPossible,
          cardScanProcess,
          tabCode,
          title
        )
      )
  }
}
