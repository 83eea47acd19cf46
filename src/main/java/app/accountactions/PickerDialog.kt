/*
 * Bottom sheet that shows an offer taken from its arguments: an optional title, a list of cells
 * and a button with a text and a URL. onCreateView inflates the layout into the base sheet's
 * ViewGroup and keeps the button and list in binding, or fails if a required view is missing.
 * onViewCreated then reads the arguments and fills that binding. onDestroyView drops binding,
 * adapter and onResult. The view casts in onViewCreated need binding to have been built by
 * onCreateView first.
 */
package app.accountactions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bundle.AppHelpers
import app.callbacks.ClickHandler
import app.callbacks.ClickHandler3
import app.core2.ViewFinder as ViewLookup
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.model17.LinkCellOfferUiModel
import ui.accounts.LinkCellAdapter
import groups.EntityConverters
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar

class PickerDialog : StyledBottomSheetFragment() {

    /**
     * Cleared in onDestroyView, so a caller has to set it again each time the view is recreated.
     */
    @JvmField
    var onResult: ((String) -> Unit)? = null
    /**
     * Non-null only between a successful onCreateView and onDestroyView; every use in
     * onViewCreated goes through a null-safe call.
     */
    @JvmField
    var binding: EntityConverters? = null
    @JvmField
    var adapter: LinkCellAdapter? = null

    /**
     * The inflated layout is attached straight to the base class's view, so that view must be a
     * ViewGroup or the cast throws ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val view2 = view as ViewGroup

        inflater.inflate(R.layout.dialog_second_factor_disclaimer, view2)

        // id of the first required view that could not be found
        var missingId = R.id.button_proceed
        // missingId is moved forward before each lookup, so the exception below names the first
        // required view that was not found.
        val view3 = ViewLookup.findChildViewById(view2, R.id.button_proceed) as DsButton?
        if (view3 != null) {
            missingId = R.id.recycler_scenarios
            val view4 = ViewLookup.findChildViewById(view2, R.id.recycler_scenarios) as RecyclerView?
            if (view4 != null) {
                missingId = R.id.sheet_fragment_second_factor_disclaimer
                // The button bar is only checked for presence and is not kept in binding.
                if (ViewLookup.findChildViewById(view2, R.id.sheet_fragment_second_factor_disclaimer) as DsButtonBar? != null) {
                    binding = EntityConverters(view2, view3, view4, 12, false)
                    return view2
                }
            }
        }
        val resourceName = view2.resources.getResourceName(missingId)
        // Fails at once rather than returning a view whose later casts in onViewCreated would
        // fail.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping these references means nothing tied to the destroyed view outlives it while the
        // fragment itself stays alive.
        adapter = null
        binding = null
        onResult = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments
        // With no arguments, data is null, so the sheet gets the Tertiary style, a hidden list and
        // the default button text.
        val data = if (arguments != null) {
            (if (Build.VERSION.SDK_INT >= 33) {
                AppHelpers.getParcelableCompat(
                    arguments,
                    "kz.garroro.mobile.opay#bundle_key_offer_data",
                    LinkCellOfferUiModel::class.java
                )
            } else {
                // Below API 33 the untyped getter is used, so an object of another type under this
                // key fails at the cast rather than in the getter.
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>("kz.garroro.mobile.opay#bundle_key_offer_data")
            }) as LinkCellOfferUiModel?
        } else {
            null
        }

        data?.headerText
            .let {
                // A blank title, such as spaces only, counts as missing: no title is set and the
                // Tertiary style is used instead of Primary.
                if (!it.isNullOrBlank()) {
                    setStyle(ButtonStyle.Primary)
                    setTitle(it)
                } else {
                    setStyle(ButtonStyle.Tertiary)
                }
            }


        // The adapter is attached before any items arrive, so the list is set up even when it
        // later stays hidden.
        LinkCellAdapter(0).also { cellAdapter ->
            adapter = cellAdapter
            binding?.also { viewBinding ->
                (viewBinding.secondaryView as RecyclerView).adapter = cellAdapter
            }
        }

        data?.items
            .also { items ->
                binding?.also { viewBinding ->
                    val recyclerBanks = viewBinding.secondaryView as RecyclerView
                    // An empty or null list hides the RecyclerView and leaves the adapter empty.
                    if (items.isNullOrEmpty()) {
                        recyclerBanks.visibility = View.GONE
                    } else {
                        recyclerBanks.visibility = View.VISIBLE
                        adapter?.apply {
                            this.items.clear()
                            this.items.addAll(items)
                            notifyDataSetChanged()
                        }
                    }
                }
            }

        binding?.also { buttonInstall ->
            (buttonInstall.primaryView as DsButton).apply {
                // Only a null buttonText falls back to the proceed string; an empty or blank one
                // is shown as it is.
                setText(data?.buttonText ?: getString(R.string.sheet_button_proceed))
            }
        }

        val buttonUrl = data?.buttonUrl
        // buttonUrl is read once here and handed to the click handler, and it may be null.
        binding?.also { buttonInstall ->
            (buttonInstall.primaryView as DsButton).setOnClickListener(
                ClickHandler(
                    5,
                    this,
                    buttonUrl
                )
            )
        }

        setCloseListener(
            ClickHandler3(
                this,
                4
            )
        )
    }
}
