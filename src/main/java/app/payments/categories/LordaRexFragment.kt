/*
 * Shows the services of one CategoryGroup passed in the arguments as a list, with a nav bar and a
 * search entry. onCreateView builds the views and a binding by hand, fills the toolbar with the
 * group name and the current region, and loads the items, and taps route into the payment flow.
 * The fragment registers itself with the region store in onCreate and unregisters in onDestroy. A
 * region selection triggers the flow callback.
 */
package app.payments.categories

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.barcode.ServiceType
import app.base5.BaseFragment
import app.ui.actions.CallbackHolder
import app.core.requireComponent
import app.facecheck3.CardValidateResponseSerializers
import app.flow.base.FlowDelegate
import app.bridge.MultiTypeHandler
import app.model2.Action2
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import app.platform2.Region
import app.session.ResultListener
import app.services.adapter.ServiceItemAdapter
import app.services.adapter.ServiceUiItem
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.mobile.payments.flow.PaymentMainFlow

class LordaRexFragment :
    BaseFragment(),
    ResultListener {

    companion object {}

    private lateinit var binding: CardValidateResponseSerializers
    /**
     * Read on first use; the cast throws if the arguments lack a CategoryGroup under cat_model.
     */
    private val argsLazy by lazy { requireArguments().getParcelable<CategoryGroup>("cat_model") as CategoryGroup }

    override val flow: PaymentMainFlow by FlowDelegate(PaymentMainFlow::class.java)

    /**
     * Tapping a service item hands its model to the payment flow.
     */
    private val adapter = ServiceItemAdapter(MultiTypeHandler(CallbackHolder { item: ServiceUiItem ->
        flow.toPayments(item.model)
    }))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeListener in onDestroy so the store stops notifying this fragment once
        // it is destroyed.
        requireComponent().regionStore.addListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fmt_payment_categories, container, false)

        // Fails with the resource name of the first child view that is missing.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val navBar = requireView<DsNavBar2>(R.id.toolbar)
        val searchBar = requireView<DsSearchBar>(R.id.search)
        val recyclerView = requireView<RecyclerView>(R.id.list)
        // The root must be a LinearLayout or this cast throws.
        binding = CardValidateResponseSerializers(root as LinearLayout, navBar, searchBar, recyclerView, 5)
        binding.run {
            // The left icon is a back arrow, the title is the group name, and the right action
            // shows the current region's name as it is when the view is built.
            toolbar.setData(
                NavBar2UiModel(
                    leftContent = Icon2(
                        iconDrawableResId = R.drawable.ic24_arrow_back_line,
                    ),
                    centerContent = TextOnly(
                        argsLazy.name,
                        null
                    ),
                    rightContent = Action2(
                        action = requireComponent().regionStore.currentRegion().name
                    )
                )
            )
            toolbar.setOnLeftContentClickListener {
                requireActivity().onBackPressed()
            }
            toolbar.iconLeftIconContentDescription = getString(R.string.common_back)
            toolbar.setOnRightContentFirstClickListener {
                // Posts an empty result under the key delete_mode for any listener registered on
                // the fragment manager.
                setFragmentResult("delete_mode", bundleOf())
            }
            search.setOnClickListener {
                flow.toSearch()
            }
            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(context)
            // Null items become an empty list; the ALL_CATEGORIES entry is dropped and each
            // remaining item is keyed by its id.
            adapter.setItems(
                argsLazy.items
                    ?.filter { it.type != ServiceType.ALL_CATEGORIES }
                    ?.map { ServiceUiItem(it, it.id) }
                    .orEmpty()
            )
        }
        return binding.root
    }

    override fun onDestroy() {
        requireComponent().regionStore.removeListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Tells an enclosing host fragment, if there is one, that this child has resumed.
        this.findParentHostFragment()?.onChildResumed()
    }

    override fun onSelected(region: Region) {
        // Does nothing when flowManager is null; otherwise it runs flowCallback inside a
        // transaction, without using which region was chosen.
        flow.flowManager?.executeTransaction {
            flowCallback()
        }
    }
}
