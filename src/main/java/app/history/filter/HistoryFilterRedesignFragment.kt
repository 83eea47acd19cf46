/*
 * Lets the user pick a history date filter (today, yesterday, week, month or a custom period) and
 * hands the choice back to the SDK. The chosen value lives in filter. onCreate restores it from
 * saved state or arguments, and onSaveInstanceState saves it again under the same key.
 * onCreateView builds the view binding, wires the nav bar and selectors, and listens for the range
 * calendar's result; each change to filter is followed by refreshFilterState, which redraws the
 * selector checks and the nav bar. trackFilterApplied hands the value to the SDK, closes the
 * screen and logs the choice.
 */
package app.history.filter

import fragments.findParentHostFragment
import click.setClickAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.events3.AnalyticsEvent
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.barcode.Period as CustomFilter
import app.model.notice.MonthFilter
import app.barcode.DateRange as PasswordInputState
import app.barcode.Period
import app.barcode.TodayFilter
import app.model.notice.WeekFilter
import app.barcode.YesterdayFilter
import app.base5.BaseFragment
import app.callbacks.ActionDispatcher2
import app.common.TextUtils2
import app.flow.base.FlowDelegate
import app.model2.Action
import app.model2.AppBarStyle
import app.model2.IconTinted
import app.model2.NavBar2UiModel
import app.model2.NoLeftContent
import app.model2.TextOnly
import app.util.DateFormatter
import app.analytics13.AwsAnalytics
import auth.core.LocaleManager
import app.util.date.DateUtils2
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import payments.PaymentsSdk

class HistoryFilterRedesignFragment : BaseFragment() {

    /**
     * Null until onCreateView has found all required views; refreshFilterState does nothing while
     * it is null.
     */
    var binding: HistoryFilterRedesignBinding? = null
    /**
     * The selection shown on screen, null when none is chosen; this is the value saved and
     * restored across recreation.
     */
    var filter: PasswordInputState? = null
    /**
     * Resolves the enclosing PaymentMainFlow, through which the screen closes itself with popLast;
     * flow may be null, so each use here is null-safe.
     */
    private val flowHolder = FlowDelegate(PaymentMainFlow::class.java)
    override val flow: PaymentMainFlow? by flowHolder

    companion object

    /**
     * The filter goes to the SDK before the screen is popped, and the analytics target is read
     * after that, falling back to a fresh TargetAnalyticData when there is no flow. A null filter
     * still logs an event, with a null name.
     */
    fun trackFilterApplied(appliedFilter: PasswordInputState?) {
        PaymentsSdk.component.authClearer.onFilterSelected(appliedFilter)
        flow?.popLast()
        val flow = flow
        val target = flow?.targetAnalyticData ?: TargetAnalyticData()
        val amplitudeAnalyticsWrapper = PaymentsSdk.component.analyticsWrapper as app.analytics2.AnalyticsTracker
        val analyticsManager = PaymentsSdk.component.awsManager as AwsAnalytics
        val logger: BaseAnalyticsLogger =
            app.analytics.events2.AnalyticsTracker(amplitudeAnalyticsWrapper, analyticsManager, target)
        logger.onResult(AnalyticsEvent(appliedFilter?.analyticsName(), 14))
    }

    /**
     * Leaves at most one selector checked: the one whose type matches filter, or none when it is
     * null. For example, a Period from the calendar checks only the custom selector, since
     * CustomFilter is imported as Period.
     */
    fun refreshFilterState() {
        val viewBinding = binding ?: return
        viewBinding.todaySelector.setChecked(filter is TodayFilter)
        viewBinding.yesterdaySelector.setChecked(filter is YesterdayFilter)
        viewBinding.weekSelector.setChecked(filter is WeekFilter)
        viewBinding.monthSelector.setChecked(filter is MonthFilter)
        viewBinding.customSelector.setChecked(filter is CustomFilter)
        val currentBinding = binding
        if (currentBinding != null) {
            val navBar = currentBinding.navBar
            // copy keeps the rest of the nav bar model and swaps only the left content: an action
            // when something is selected, nothing otherwise.
            navBar.data = (
                navBar.data.copy(
                    leftContent = if (this@HistoryFilterRedesignFragment.filter != null) {
                        Action(resources.getString(2131952251))
                    } else {
                        NoLeftContent
                    }
                )
            )
        }
    }

    /**
     * Saved state wins over arguments, so a selection changed on screen survives recreation
     * instead of reverting to the value passed in.
     */
    override fun onCreate(bundle: Bundle?) {
        val filter: PasswordInputState?
        super.onCreate(bundle)
        val arguments = bundle
        if (arguments != null) {
            filter =
                arguments.getParcelable<PasswordInputState>("HistoryFilterRedesignFragment#Filter")
        } else {
            filter = getArguments()?.getParcelable<PasswordInputState>("HistoryFilterRedesignFragment#Filter")
        }
        this@HistoryFilterRedesignFragment.filter = filter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        super.onCreateView(inflater, group, bundle)
        // Views are looked up one by one, and id is advanced before each lookup, so if one is
        // missing the exception below names the first view that was not found.
        val view = inflater.inflate(2131558665, group, false)
    			var id = 2131362118
    			if (view.findViewById<DsButtonBar?>(2131362118) != null) {
    				id = 2131362297
    				val ds_primary = view.findViewById<DsButton?>(2131362297) as DsButton?
    				if (ds_primary != null) {
    					id = 2131362711
    					if (view.findViewById<DsIsland?>(2131362711) != null) {
    						id = 2131362814
    						val monthSelectorId = view.findViewById<DsCellSelector?>(2131362814) as DsCellSelector?
    						if (monthSelectorId != null) {
    							id = 2131363227
    							val todaySelectorId = view.findViewById<DsCellSelector?>(2131363227) as DsCellSelector?
    							if (todaySelectorId != null) {
    								id = 2131363266
    								val myNavBarId = view.findViewById<DsNavBar2?>(2131363266) as DsNavBar2?
    								if (myNavBarId != null) {
    									id = 2131363414
    									val periodSelectorId = view.findViewById<DsCellDefault?>(2131363414) as DsCellDefault?
    									if (periodSelectorId != null) {
    										id = 2131363525
    										val monthSelectorId2 = view.findViewById<DsCellSelector?>(2131363525) as DsCellSelector?
    										if (monthSelectorId2 != null) {
    											id = 2131364209
    											val customSelectorId = view.findViewById<DsCellSelector?>(2131364209) as DsCellSelector?
    											if (customSelectorId != null) {
    												id = 2131364234
    												val weekSelectorId = view.findViewById<DsCellSelector?>(2131364234) as DsCellSelector?
    												if (weekSelectorId != null) {
    													// The binding is stored before any listener is
    													// wired, so handlers that call refreshFilterState
    													// can reach the views.
    													binding = HistoryFilterRedesignBinding(
    														view as ConstraintLayout,
    														ds_primary,
    														monthSelectorId,
    														todaySelectorId,
    														myNavBarId,
    														periodSelectorId,
    														monthSelectorId2,
    														customSelectorId,
    														weekSelectorId,
    													)
    													// Tells the parent host fragment, if there is one,
    													// that this child's content is ready.
    													findParentHostFragment()?.onChildContentReady()
    													// Initial nav bar: the left action appears only when
    													// a filter was passed in or restored, and the right
    													// icon closes the screen.
    													myNavBarId.data = (
    														NavBar2UiModel(
    															type = AppBarStyle.DEFAULT,
    															hasBackground = true,
    															leftContent = if (filter != null) {
    																Action(resources.getString(2131952251))
    															} else {
    																NoLeftContent
    															},
    															centerContent = TextOnly(myNavBarId.getResources().getString(2131952722), null),
    															rightContent = IconTinted(iconDrawableResId = 2131231296),
    														)
    													)
    													// Kind 0 clears filter and redraws; kind 1 pops the
    													// flow without applying anything.
    													myNavBarId.onLeftContentClickListener = (
    														FilterActionHandler(
    															this,
    															0,
    														)
    													)
    													myNavBarId.onRightContentFirstClickListener = (
    														FilterActionHandler(
    															this,
    															1,
    														)
    													)
    													// Only a Period gets date text on the period cell;
    													// other filters leave the cell's text as inflated.
    													val currentFilter = filter
    													if (currentFilter is Period) {
    														val startDate = currentFilter.startDate
    														val endDate = currentFilter.endDate
    														val onlyDatePart = DateUtils2.startOfDay(startDate)
    														// Both ends are compared at start of day, so a range
    														// inside one date shows a single date. When
    														// isSameYear(startDate) is false, a two-digit year
    														// is added. So a one-day range shows as "d MMMM",
    														// and a range from the 3rd to the 7th of a month
    														// shows both ends joined by " - ". Month names come
    														// from the SDK locale manager.
    														val sameDay = onlyDatePart == DateUtils2.startOfDay(endDate)
    														val text2 =
    															if (sameDay) {
    																if (DateUtils2.isSameYear(startDate)) {
    																	DateFormatter.formatDate(
    																		PaymentsSdk.component.localeManager as LocaleManager,
    																		startDate,
    																		"d MMMM",
    																	)
    																} else {
    																	DateFormatter.formatDate(
    																		PaymentsSdk.component.localeManager as LocaleManager,
    																		startDate,
    																		"d MMMM \u2019yy",
    																	)
    																}
    															} else {
    																if (DateUtils2.isSameYear(startDate)) {
    																	TextUtils2.concat3(
    																		DateFormatter.formatDate(
    																			PaymentsSdk.component.localeManager as LocaleManager,
    																			startDate,
    																			"d MMMM",
    																		),
    																		" - ",
    																		DateFormatter.formatDate(
    																			PaymentsSdk.component.localeManager as LocaleManager,
    																			endDate,
    																			"d MMMM",
    																		),
    																	)
    																} else {
    																	TextUtils2.concat3(
    																		DateFormatter.formatDate(
    																			PaymentsSdk.component.localeManager as LocaleManager,
    																			startDate,
    																			"d MMMM \u2019yy",
    																		),
    																		" - ",
    																		DateFormatter.formatDate(
    																			PaymentsSdk.component.localeManager as LocaleManager,
    																			endDate,
    																			"d MMMM \u2019yy",
    																		),
    																	)
    																}
    															}
    														periodSelectorId.setMainText(text2)
    													}
    													// Each selector and the primary button get a
    													// ClickHandler with its own kind number; the period
    													// cell uses ActionDispatcher2 instead.
    													customSelectorId.setOnClickListener(ClickHandler(this, 0))
    													todaySelectorId.setOnClickListener(ClickHandler(this, 1))
    													monthSelectorId2.setOnClickListener(ClickHandler(this, 2))
    													monthSelectorId.setOnClickListener(ClickHandler(this, 3))
    													weekSelectorId.setOnClickListener(ClickHandler(this, 4))
    													periodSelectorId.setClickAction(ActionDispatcher2(this, 4) as (View) -> Unit)
    													ds_primary.setOnClickListener(ClickHandler(this, 5))
    													// Syncs the checks with the restored filter after
    													// the handlers are set.
    													refreshFilterState()
    													// Takes the result from the range calendar dialog,
    													// registered on the child fragment manager with this
    													// fragment as lifecycle owner. A missing Period
    													// leaves filter unchanged; otherwise its start and
    													// end become a new Period selection.
    													childFragmentManager.setFragmentResultListener(
    														"kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestKey",
    														this,
    													) { _, result ->
    														val (start, finish) = result
    															.getParcelable<Period>("kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestResult")
    															?: return@setFragmentResultListener
    														filter = Period(start, finish)
    														refreshFilterState()
    													}
    													return binding?.root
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
    			// Reached only when some lookup returned null.
    			throw NullPointerException(
    				"Missing required view with ID: " + view.getResources().getResourceName(id)
    			)
    }

    /**
     * Stores the current, possibly unapplied, selection under the key that onCreate reads.
     */
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putParcelable("HistoryFilterRedesignFragment#Filter", filter)
    }
}
