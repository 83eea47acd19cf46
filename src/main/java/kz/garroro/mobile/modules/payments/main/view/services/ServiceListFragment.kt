/*
 * Lists the ServiceItems handed over in an Args parcelable, one row per item, below a search view,
 * and adds a change-user menu entry while the user is not authorized. create wraps the title and
 * items into Args via withArgs; the fragment reads them back lazily when its view is built. Row
 * taps come back through onBindingItemSelected and go to the flow's onItemSelected, and search
 * clicks and the change-user entry go to the flow as well. Args writes and reads its fields in the
 * same order.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.ServiceListFragmentBinding
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentsInnerSource
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter

class ServiceListFragment : BaseFragment(), ServiceItemAct, SearchItemAct {

    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    /**
     * The cast throws ClassCastException on first use, in onCreateView, if the stored arguments
     * are not an Args.
     */
    private val args by lazy { getArgs() as Args }
    private lateinit var binding: ServiceListFragmentBinding
        private set
    private lateinit var adapter: Adapter
    override var title: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the change-user entry never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ServiceListFragmentBinding.inflate(inflater, container, false)
        title = args.parentItemTitle
        binding.searchView.setOnClickListener { onWillSearch() }

        // Null items become an empty list, so the recycler shows zero rows rather than failing.
        adapter = Adapter(args.items ?: emptyList())
        // Swipe gestures on the layout are turned off for this list.
        binding.swipeLayout.isEnabled = false
        binding.serviceRecycler.adapter = adapter
        binding.serviceRecycler.layoutManager = LinearLayoutManager(context)

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The change_user entry exists only for users who are not authorized, so only they can
        // reach the branch in onOptionsItemSelected.
        if (!userUnit.userController.authorized) inflater.inflate(R.menu.menu_change_user, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.change_user -> {
                flow?.onWillAuthorize()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBindingItemSelected(item: ServiceItem, position: Int) {
        flow?.onItemSelected(item)
    }

    override fun onWillSearch() {
        flow?.onWillSearch(PaymentsInnerSource.PAYMENTS_CATEGORY.alias)
    }

    private inner class Adapter(private val items: List<ServiceItem>) : BindingRecyclerAdapter() {

        override fun getItemCount() = items.size

        override fun layoutIdForPosition(position: Int) = R.layout.payments_main_services_service_item

        /**
         * Each row receives its item and position in a ServiceItemObj, plus this fragment as the
         * ServiceItemAct that handles taps.
         */
        override fun bindingForPosition(position: Int) =
            Pair<ServiceItemObj, ServiceListFragment>(ServiceItemObj(itemFor(position), position), this@ServiceListFragment)

        private fun itemFor(position: Int): ServiceItem? {
            // Out-of-range positions give null instead of throwing, e.g. position 3 with 3 items.
            return if (position in items.indices) items[position] else null
        }
    }

    /**
     * Both fields may be null when built directly; after unparceling, items is never null.
     */
    class Args(val parentItemTitle: String? = null, val items: List<ServiceItem>? = null) :
        KParcelable {

        /**
         * Order matters: createFromParcel reads the title first and then the typed list.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(parentItemTitle)
            dest.writeTypedList(items)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {

                override fun createFromParcel(source: Parcel): Args {
                    val parentItemTitle = source.readString()
                    // A missing list is logged as an error and replaced by an empty ArrayList.
                    val items = source.createTypedArrayList(ServiceItem.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList " + ServiceItem::class.java.simpleName + " , got null")
                        )
                        ArrayList<ServiceItem>()
                    }
                    return Args(parentItemTitle, items)
                }

                override fun newArray(size: Int) = arrayOfNulls<Args>(size)
            }
        }

    }

    companion object {

        /**
         * The title and items go into Args, which withArgs stores for getArgs to return later.
         */
        fun create(parentItemTitle: String, items: List<ServiceItem>): ServiceListFragment {
            val fragment = ServiceListFragment()
            fragment.withArgs(Args(parentItemTitle, items))
            return fragment
        }
    }

}
