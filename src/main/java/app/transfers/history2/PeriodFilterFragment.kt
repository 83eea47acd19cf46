/*
 * Shows a dialog in which the user picks a history period filter: week, month, quarter, half-year,
 * year or a custom date range. The current choice lives in `filter`, which onCreate restores,
 * onSaveInstanceState writes back and updateSelection and updatePeriodText render into the views
 * held by `binding`. onCreateView binds the views. onViewCreated then sets up the nav bar, shows
 * only the period cells named by config and attaches click handlers before the first
 * updateSelection call. showCalendarDialog opens one of two calendar dialogs as a child fragment,
 * chosen by the "FeatureDsCalendar" feature. The range the user picks returns through a
 * fragment-result listener whose label follows that same feature check.
 */
package app.transfers.history2

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import click.setClickAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import app.core.SessionStateBinding
import calendar.CalendarRequest
import app.navigation5.CallbackDispatcher
import app.util.date.DateUtils
import app.startup2.ComponentHolder
import app.facecheck3.LambdaDispatcher
import app.ui.requestsettings.RequestSettingsFragment
import utils.ViewUtils as FeatureChecks
import app.model.notice.HalfYearFilter
import app.model.notice.MonthFilter
import app.model.notice.Period
import app.model.notice.PeriodSelectionUi
import app.model.notice.QuarterFilter
import app.model.notice.TimedNotice
import app.model.notice.WeekFilter
import app.model.notice.YearFilter
import app.util.DateFormatter
import app.ui.compose6.ActionRunner
import app.json.JSObject
import app.json.JsonUtils
import app.model4.Feature
import auth.core.LocaleManager
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import navbar.NavBarLeftMode
import navbar.NavBarRightMode
import app.transfers.confirm.HistoryHelper
import ui.rangecalendar.RangeCalendarDialogFragment
import app.history4.HistoryViewModel3 as HistoryViewModel
import app.ui.dialog.ViewUtils
import app.changecredentials.DelegateLambda
import app.callbacks.ViewModelStoreLambda
import app.core2.ViewFinder
import java.util.Date

class PeriodFilterFragment : DialogFragment() {
    /**
     * Views of the current layout, set in onCreateView and cleared in onDestroyView. Every method
     * reads it into a local and skips view work when it is null, so calls made while no view
     * exists change nothing on screen.
     */
    @JvmField
    var binding: SessionStateBinding? = null

    /**
     * Current selection, or null for no filter. Its runtime type alone decides which cell is
     * checked and whether the custom-range caption is shown.
     */
    @JvmField
    var filter: TimedNotice? = null

    /**
     * Built on first access to `value`, not at construction.
     */
    @JvmField
    val viewModel: Lazy<HistoryViewModel>

    init {
        // One owner lazy is shared by the store, extras and factory producers.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, DelegateLambda(ActionRunner(this, 6), 27)) as Lazy<ViewModelStoreOwner>
        // The arguments follow createViewModelLazy's order: the view model class, then the store
        // producer, the extras producer and the factory producer.
        viewModel = createViewModelLazy(
            HistoryViewModel::class,
            ViewModelStoreLambda(ownerLazy, 11),
            OwnerExtrasProvider(ownerLazy),
            OwnerFactoryProvider(this, ownerLazy)
        )
    }

    /**
     * The period cell's click (CallbackDispatcher 3, set in onViewCreated): opens the calendar,
     * whose request goes under "request_settings_key".
     */
    fun onActionClick() = showCalendarDialog()

    /**
     * Reads the mini-app config stored under a string-resource key and turns its "calendarConfig"
     * object into a PeriodSelectionUi. That model then feeds whichever calendar dialog the feature
     * check picks.
     */
    fun showCalendarDialog() {
        val component = ComponentHolder.getComponent()
        val string = getString(2131953253)
        val configJson = component.getAppConfig().getMiniAppConfig(string)
        // If the config is null or the opt lookup yields null, a JSObject built from a null string
        // is used instead, so PeriodSelectionUi.CREATOR always receives an object.
        val calendarConfig = configJson?.let { JsonUtils.wrapJson(it).getJSObjectOpt("calendarConfig") }
            ?: JSObject(null as String?)
        val periodSelectionUi = PeriodSelectionUi.CREATOR(calendarConfig) as PeriodSelectionUi
        // A null feature list or a list without a match passes null to FeatureChecks.isEnabled.
        val calendarFeature = ComponentHolder.getComponent().featureProvider.loadList()
            ?.firstOrNull { (it as Feature).name == "FeatureDsCalendar" } as Feature?
        if (FeatureChecks.isEnabled(calendarFeature)) {
            val fragmentManager = childFragmentManager
            // The requested range runs from the config's timestamp to the current moment. Both
            // ends are formatted as dd.MM.yyyy with two-digit day and month.
            val time = ViewUtils.toCalendar(periodSelectionUi.timestamp).time
            val dateFrom = DateUtils.formatDate(time, "dd.MM.yyyy")
            val dateTo = DateUtils.formatDate(Date(), "dd.MM.yyyy")
            val request = CalendarRequest(
                periodSelectionUi.selectMode,
                dateFrom,
                dateTo,
                null,
                null,
                periodSelectionUi.note,
                periodSelectionUi.isEnabled,
                periodSelectionUi.isRequired
            )
            // The dialog is added with no container and pushed to the back stack under the same
            // tag. Back therefore pops it and does not close this dialog.
            val transaction = fragmentManager.beginTransaction()
            val fragment = RequestSettingsFragment()
            val args = Bundle()
            args.putParcelable("request_settings_key", request)
            fragment.arguments = args
            transaction.add(fragment, "kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag")
            transaction.addToBackStack("kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag")
            transaction.commit()
        } else {
            // Fallback path: the model's own toUiModel() result is passed under the same argument
            // key.
            val fragmentManager = childFragmentManager
            val request = periodSelectionUi.toUiModel()
            val transaction = fragmentManager.beginTransaction()
            val fragment = RangeCalendarDialogFragment()
            val args = Bundle()
            args.putParcelable("request_settings_key", request)
            fragment.arguments = args
            // No tag is given here, so only the back-stack name identifies this transaction.
            transaction.add(fragment, null)
            transaction.addToBackStack("kz.garroro.mobile.calendar.view.RangeCalendarDialog#transactionTag")
            transaction.commit()
        }
    }

    /**
     * Checks at most one selector, the one matching the filter's type. A null filter, or a type
     * not listed, leaves every cell unchecked, and the start action is shown only for a non-null
     * filter.
     */
    fun updateSelection() {
        val sessionStateBinding = binding
        if (sessionStateBinding != null) {
            (sessionStateBinding.valueFlow as DsCellSelector).setChecked(filter is WeekFilter)
            (sessionStateBinding.sessions as DsCellSelector).setChecked(filter is MonthFilter)
            (sessionStateBinding.signalFlow as DsCellSelector).setChecked(filter is QuarterFilter)
            (sessionStateBinding.scope as DsCellSelector).setChecked(filter is HalfYearFilter)
            (sessionStateBinding.extra as DsCellSelector).setChecked(filter is YearFilter)
            (sessionStateBinding.targetProvider as DsCellSelector).setChecked(filter is Period)
            (sessionStateBinding.state as DsNavBar).setVisibleActionStart(filter != null)
        }
        // Runs even without a binding. requireActivity throws IllegalStateException when the
        // fragment is not attached to an activity.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Switches between the plain period cell and the selector that shows the chosen range. A
     * Period filter shows the selector with a caption, a null filter shows the plain cell, and any
     * other filter type leaves both visibilities as they were.
     */
    fun updatePeriodText() {
        val sessionStateBinding = binding
        if (sessionStateBinding != null) {
            val timedNotice = filter
            val dsCellDefault: View = sessionStateBinding.metadataMap as DsCellDefault
            val dsCellSelector = sessionStateBinding.targetProvider as DsCellSelector
            if (timedNotice != null && timedNotice is Period) {
                dsCellDefault.visibility = View.GONE
                dsCellSelector.visibility = View.VISIBLE
                val dateFrom = timedNotice.startDate
                val dateStartOfDay = DateUtils.startOfDay(dateFrom)
                val dateTo = timedNotice.endDate
                // Comparing start-of-day values treats two instants on the same calendar day as a
                // one-day range.
                val sameDay = dateStartOfDay == DateUtils.startOfDay(dateTo)
                val fullPattern = "d MMMM yyyy"
                val caption: String
                // A one-day range shows one date. Otherwise the caption is "start - end" with each
                // end formatted on its own. The year is dropped from an end only when
                // DateUtils.isSameYear reports true for it, so a range may read "d MMMM - d MMMM
                // yyyy".
                if (sameDay) {
                    val formattedPeriodStart = if (DateUtils.isSameYear(dateFrom)) "d MMMM" else fullPattern
                    caption = DateFormatter.formatDate(ComponentHolder.getComponent().seventhDependency as LocaleManager, dateFrom, formattedPeriodStart)
                } else {
                    val formattedPeriodStart = if (DateUtils.isSameYear(dateFrom)) "d MMMM" else "d MMMM yyyy"
                    val start = DateFormatter.formatDate(ComponentHolder.getComponent().seventhDependency as LocaleManager, dateFrom, formattedPeriodStart)
                    val formattedPeriodEnd = if (DateUtils.isSameYear(dateTo)) "d MMMM" else fullPattern
                    caption = "$start - ${DateFormatter.formatDate(ComponentHolder.getComponent().seventhDependency as LocaleManager, dateTo, formattedPeriodEnd)}"
                }
                dsCellSelector.setCaptionText(caption)
                dsCellSelector.setMainText(getString(2131953184))
            }
            if (filter == null) {
                dsCellDefault.visibility = View.VISIBLE
                dsCellSelector.visibility = View.GONE
            }
        }
    }

    // Restores the filter from the saved state, falling back to the arguments.
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Style 0 is DialogFragment.STYLE_NORMAL, combined here with a theme resource.
        setStyle(0, 2132017816)
        // A saved state takes precedence over the arguments. If a saved bundle lacks the key, the
        // filter becomes null even when the arguments carried one.
        val source = bundle ?: arguments
        filter = source?.getParcelable("kz.garroro.mobile.transfers.main.view.history.HistoryFilterFragment#Filter")
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // Looks up each required view in turn, and `i` holds the ID being looked up. When a lookup
        // returns null, control falls through to the throw, which reports that view's resource
        // name.
        val viewInflate = layoutInflater.inflate(2131559146, viewGroup, false)
        var i = 2131362519
        val dsButton = ViewFinder.findView(viewInflate, 2131362519) as DsButton?
        if (dsButton != null) {
            i = 2131362520
            if ((ViewFinder.findView(viewInflate, 2131362520) as DsButtonBar?) != null) {
                i = 2131362544
                val dsNavBar = ViewFinder.findView(viewInflate, 2131362544) as DsNavBar?
                if (dsNavBar != null) {
                    i = 2131362811
                    val dsCellSelector = ViewFinder.findView(viewInflate, 2131362811) as DsCellSelector?
                    if (dsCellSelector != null) {
                        i = 2131363217
                        val dsCellSelector2 = ViewFinder.findView(viewInflate, 2131363217) as DsCellSelector?
                        if (dsCellSelector2 != null) {
                            i = 2131363409
                            val dsCellDefault = ViewFinder.findView(viewInflate, 2131363409) as DsCellDefault?
                            if (dsCellDefault != null) {
                                i = 2131363416
                                val dsCellSelector3 = ViewFinder.findView(viewInflate, 2131363416) as DsCellSelector?
                                if (dsCellSelector3 != null) {
                                    i = 2131363522
                                    val dsCellSelector4 = ViewFinder.findView(viewInflate, 2131363522) as DsCellSelector?
                                    if (dsCellSelector4 != null) {
                                        i = 2131364206
                                        val dsCellSelector5 = ViewFinder.findView(viewInflate, 2131364206) as DsCellSelector?
                                        if (dsCellSelector5 != null) {
                                            i = 2131364230
                                            val dsCellSelector6 = ViewFinder.findView(viewInflate, 2131364230) as DsCellSelector?
                                            if (dsCellSelector6 != null) {
                                                binding = SessionStateBinding(
                                                    viewInflate as LinearLayout, dsButton, dsNavBar, dsCellSelector,
                                                    dsCellSelector2, dsCellDefault, dsCellSelector3, dsCellSelector4,
                                                    dsCellSelector5, dsCellSelector6, 4
                                                )
                                                // This registration is replaced in onViewCreated,
                                                // because FragmentManager keeps one listener per
                                                // request key.
                                                childFragmentManager.setFragmentResultListener(
                                                    "kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestKey",
                                                    this,
                                                    FilterResultListener(this, 0)
                                                )
                                                val sessionStateBinding = binding
                                                // Returns the binding's root layout, which is the
                                                // inflated view itself.
                                                return if (sessionStateBinding != null) sessionStateBinding.primary as LinearLayout else null
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + viewInflate.resources.getResourceName(i))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no references to destroyed views and turns later update calls
        // into no-ops on the view.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the key onCreate reads first. A null filter is written as null and restores as no
        // filter.
        outState.putParcelable("kz.garroro.mobile.transfers.main.view.history.HistoryFilterFragment#Filter", filter)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // If no filter list is stored, all six period kinds are offered.
        // Chosen: AppConfigManager.readTransferFilters (the same historyConfig list of the transfers
        // mini app); the twin HistoryFilterFragment reads it from the eleventh slot instead.
        val listReadTransferFilters = ComponentHolder.getComponent().getAppConfig().readTransferFilters() ?: periodKeys
        val sessionStateBinding = binding
        if (sessionStateBinding != null) {
            // The nav bar gets the title, a start action, one right icon with a content
            // description and two click listeners with labels 1 and 2. The start action appears
            // only when a filter already exists.
            val navBar = sessionStateBinding.state as DsNavBar
            navBar.setTitle(getString(2131953120))
            navBar.right = NavBarRightMode.ICON
            navBar.left = NavBarLeftMode.ACTION
            navBar.sideWidth = ViewUtils.dpToPx(100)
            navBar.setActionTextStart(getString(2131953186))
            navBar.setEndFirstIconResource(2131231296)
            val description = navBar.context.getString(2131951905)
            navBar.setRightFirstLeftIconContentDescription(description)
            navBar.setTitle(getString(2131953120))
            navBar.setRightFirstIconClickListener(FilterClickListener(this, 1))
            navBar.setActionLeftClickListener(FilterClickListener(this, 2))
            navBar.setVisibleActionStart(filter != null)
        }
        // Each configured key is mapped through HistoryHelper.parsePeriod. Only cells whose kind
        // appears in the list are made visible here, and keys that parse to none of the six types
        // show nothing.
        val periodFilters = listReadTransferFilters.map { HistoryHelper.parsePeriod(it) }
        for (dateFilter in periodFilters) {
            if (dateFilter is WeekFilter) {
                val sessionStateBinding2 = binding
                if (sessionStateBinding2 != null) {
                    (sessionStateBinding2.valueFlow as DsCellSelector).visibility = View.VISIBLE
                }
            } else if (dateFilter is MonthFilter) {
                val sessionStateBinding3 = binding
                if (sessionStateBinding3 != null) {
                    (sessionStateBinding3.sessions as DsCellSelector).visibility = View.VISIBLE
                }
            } else if (dateFilter is Period) {
                val sessionStateBinding4 = binding
                if (sessionStateBinding4 != null) {
                    (sessionStateBinding4.metadataMap as DsCellDefault).visibility = View.VISIBLE
                }
                // Runs after the plain cell is made visible, so a restored Period filter swaps it
                // for the caption cell straight away.
                updatePeriodText()
            } else if (dateFilter is QuarterFilter) {
                val sessionStateBinding5 = binding
                if (sessionStateBinding5 != null) {
                    (sessionStateBinding5.signalFlow as DsCellSelector).visibility = View.VISIBLE
                }
            } else if (dateFilter is HalfYearFilter) {
                val sessionStateBinding6 = binding
                if (sessionStateBinding6 != null) {
                    (sessionStateBinding6.scope as DsCellSelector).visibility = View.VISIBLE
                }
            } else if (dateFilter is YearFilter) {
                val sessionStateBinding7 = binding
                if (sessionStateBinding7 != null) {
                    (sessionStateBinding7.extra as DsCellSelector).visibility = View.VISIBLE
                }
            }
        }
        // The five fixed-period cells get labels 3 to 7 and the bottom button label 0. The two
        // custom-range cells use setClickAction, the caption cell's handler also receiving the
        // saved-state bundle.
        val sessionStateBinding8 = binding
        if (sessionStateBinding8 != null) {
            (sessionStateBinding8.valueFlow as DsCellSelector).setOnClickListener(FilterClickListener(this, 3))
            (sessionStateBinding8.sessions as DsCellSelector).setOnClickListener(FilterClickListener(this, 4))
            (sessionStateBinding8.signalFlow as DsCellSelector).setOnClickListener(FilterClickListener(this, 5))
            (sessionStateBinding8.scope as DsCellSelector).setOnClickListener(FilterClickListener(this, 6))
            (sessionStateBinding8.extra as DsCellSelector).setOnClickListener(FilterClickListener(this, 7))
            val period = sessionStateBinding8.metadataMap as DsCellDefault
            period.setClickAction { CallbackDispatcher(this, 3).invoke(it) }
            val periodWithText = sessionStateBinding8.targetProvider as DsCellSelector
            periodWithText.setClickAction { LambdaDispatcher(17, this, bundle).invoke(it) }
            (sessionStateBinding8.job as DsButton).setOnClickListener(FilterClickListener(this, 0))
        }
        // Runs after the cells and listeners are set up, so the restored filter is checked on
        // first display.
        updateSelection()
        // The listener label follows the same feature check as showCalendarDialog: label 1 when
        // "FeatureDsCalendar" is enabled, label 0 otherwise. The result of either calendar dialog
        // is therefore handled by the matching listener.
        val calendarFeature = ComponentHolder.getComponent().featureProvider.loadList()
            ?.firstOrNull { (it as Feature).name == "FeatureDsCalendar" } as Feature?
        if (FeatureChecks.isEnabled(calendarFeature)) {
            childFragmentManager.setFragmentResultListener(
                "kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestKey",
                this,
                FilterResultListener(this, 1)
            )
        } else {
            childFragmentManager.setFragmentResultListener(
                "kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestKey",
                this,
                FilterResultListener(this, 0)
            )
        }
    }

    companion object {
        /**
         * Fallback list of all six period keys, used when config returns no list, so every cell
         * can appear.
         */
        @JvmField
        val periodKeys: List<String> = listOf("week", "month", "quarter", "halfYear", "year", "period")
    }
}
