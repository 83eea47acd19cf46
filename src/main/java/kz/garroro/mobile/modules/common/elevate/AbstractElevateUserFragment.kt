/*
 * Shows a tabbed pager whose pages check a card, a contract or both, chosen from parcelable
 * arguments, and hands the actual elevation to subclasses through elevateProduct. In onCreateView
 * the arguments fill elevateProducts and cardScanProcess before the adapter is attached, because
 * the adapter reads both. The tab bar is placed in the host activity's header rather than in this
 * fragment's layout. onDestroyView takes it out again. Screen recording runs only between onResume
 * and onPause.
 */
package kz.garroro.mobile.modules.common.elevate

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import java.util.EnumSet
import kz.garroro.mobile.R
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.databinding.CommonTabFragmentBinding
import kz.garroro.mobile.utils.KParcelable
import pro.userx.UserX

abstract class AbstractElevateUserFragment : ResultFragment<AbstractElevateUserFragment.Result>() {

    private lateinit var binding: CommonTabFragmentBinding
    /**
     * Starts as every ElevateProductType value and is narrowed in onCreateView only when at least
     * one argument flag is true; the pager's page count equals its size.
     */
    protected val elevateProducts = EnumSet.allOf(ElevateProductType::class.java)
    private lateinit var cardScanProcess: CardScanProcess

    private lateinit var tabLayout: TabLayout

    private lateinit var arguments: ElevateFragmentArgs

    /**
     * Backs the title property; stays empty unless the arguments carry a title or a subclass calls
     * setTitle.
     */
    private var titleText = ""

    override val title: String?
        get() = titleText

    open fun setTitle(title: String) {
        this.titleText = title
    }

    enum class Result {
        OK, CANCEL;
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        UserX.addScreenName(this.javaClass.name)

        arguments = getArgs()
        binding = CommonTabFragmentBinding.inflate(inflater, container, false)

        // Inflated on its own rather than through the binding because it lives in the activity
        // header. It must be removed in onDestroyView, or recreating the view would add another
        // tab bar.
        tabLayout = LayoutInflater.from(context).inflate(R.layout.base_tab_layout, container, false) as TabLayout
        baseActivity?.headerView?.addView(tabLayout)

        tabLayout.setupWithViewPager(binding.pager)

        // If both flags are false the set keeps all its values, so every product tab is shown.
        if (arguments.elevateWithContractPossible || arguments.elevateWithCardPossible) {
            elevateProducts.clear()
            if (arguments.elevateWithCardPossible)
                elevateProducts.add(ElevateProductType.CARD)
            if (arguments.elevateWithContractPossible)
                elevateProducts.add(ElevateProductType.CONTRACT)
        }

        // Arguments without a scan process fall back to ELEVATE_SETTINGS, which is what
        // CardCheckFragment.create receives.
        cardScanProcess = arguments.cardScanProcess ?: CardScanProcess.ELEVATE_SETTINGS

        arguments.title?.let {
            setTitle(it)
        }

        binding.pager.adapter = ProductPagerAdapter()

        // The pager ignores the current item until it has an adapter
        arguments.tabCode?.let {
            // Any code other than "card" selects index 1, so "contract" or an unknown code both
            // open the second page.
            binding.pager.currentItem = if (it == "card") 0 else 1
        }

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
        baseActivity?.headerView?.removeView(tabLayout)
        super.onDestroyView()
    }

    /**
     * Subclasses perform the elevation for the entered number and report failures through
     * errorCallback.
     */
    abstract fun elevateProduct(productNumber: String, productType: ElevateProductType, errorCallback: (AsyncException) -> Unit)

    private inner class ProductPagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        private val TAB_CARD = getString(R.string.auth_product_tab_card)
        private val TAB_CONTRACT = getString(R.string.auth_product_tab_contract)

        private val CARD_TAB_INDEX = 0
        private val CONTRACT_TAB_INDEX = 1

        // With two products, position 0 is the card page and 1 the contract page. With one product
        // the single page ignores position, so a set of {CONTRACT} yields ContractCheckFragment at
        // position 0.
        override fun getItem(position: Int): Fragment {
            return if (elevateProducts.size == 2) {
                when (position) {
                    CARD_TAB_INDEX -> CardCheckFragment.create(cardScanProcess)
                    CONTRACT_TAB_INDEX -> ContractCheckFragment()
                    else -> throw IllegalArgumentException("Unexpected tab position: $position")
                }
            } else {
                if (elevateProducts.contains(ElevateProductType.CARD))
                    CardCheckFragment.create(cardScanProcess)
                else
                    ContractCheckFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            // A single-product set titles its only tab by that product. Two products follow the
            // same 0 card, 1 contract layout as getItem.
            return if (elevateProducts.size == 1) if (elevateProducts.contains(ElevateProductType.CARD)) TAB_CARD else TAB_CONTRACT
            else if (position == 0) TAB_CARD else TAB_CONTRACT
        }

        override fun getCount(): Int {
            return elevateProducts.size
        }
    }

    class ElevateFragmentArgs(
        val elevateWithCardPossible: Boolean,
        val elevateWithContractPossible: Boolean,
        val cardScanProcess: CardScanProcess? = null,
        val tabCode: String? = null,
        val title: String? = null
    ) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Booleans go out as 1 or 0 and the scan process as its ordinal, with -1 for null.
            // createFromParcel reads the fields back in this exact order.
            dest.writeInt(if (elevateWithCardPossible) 1 else 0)
            dest.writeInt(if (elevateWithContractPossible) 1 else 0)
            dest.writeInt(cardScanProcess?.ordinal ?: -1)
            dest.writeString(tabCode)
            dest.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ElevateFragmentArgs> = object : Parcelable.Creator<ElevateFragmentArgs> {
                override fun createFromParcel(source: Parcel): ElevateFragmentArgs {
                    // A -1 in either boolean slot fails the check with IllegalStateException. Any
                    // value other than 1 becomes false.
                    val cardPossible = source.readInt().also { check(it != -1) { "Expected Int, not null" } } == 1
                    val contractPossible = source.readInt().also { check(it != -1) { "Expected Int, not null" } } == 1
                    // Maps the ordinal back through values(), so the enum order must match between
                    // writing and reading.
                    val process = source.readInt().let { if (it == -1) null else CardScanProcess.values()[it] }
                    return ElevateFragmentArgs(
                        cardPossible,
                        contractPossible,
                        process,
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<ElevateFragmentArgs?> = arrayOfNulls(size)
            }
        }
    }
}
