/*
 * Shows a modal dialog for choosing a transfer history period: a week, month, quarter, half-year
 * or year preset, or a custom period. The selected filter lives in the fragment's filter field,
 * which onCreate restores and onSaveInstanceState writes back under one key. onCreateView binds
 * every required view by id, reveals only the rows for period keys listed in app config, syncs the
 * checkboxes, wires row clicks to HistoryFilterClickListener and registers for range calendar
 * results. onViewCreated then fills in the custom period text and wires the close and reset
 * actions.
 */
package app.transfers.history2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.appsettings.updater.AppConfigManager
import app.callbacks4.CallbackAdapter
import app.history4.HistoryViewModel3
import app.miniapp2.MiniAppAuthBinding
import app.model.notice.HalfYearFilter
import app.model.notice.MonthFilter
import app.model.notice.Period
import app.model.notice.QuarterFilter
import app.model.notice.TimedNotice
import app.model.notice.WeekFilter
import app.model.notice.YearFilter
import app.startup2.ComponentHolder
import app.transfers.confirm.HistoryHelper
import app.util.DateFormatter
import app.util.date.DateUtils2
import auth.core.LocaleManager
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault

class HistoryFilterFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * every access goes through a safe call.
     */
    @JvmField
    var binding: MiniAppAuthBinding? = null

    /**
     * View model resolved lazily through viewModels and scoped to this fragment.
     */
    @JvmField
    val viewModel = viewModels<HistoryViewModel3>()

    /**
     * Current selection: one of the preset filters, a Period, or null for none. It survives
     * recreation through the saved instance state.
     */
    @JvmField
    var filter: TimedNotice? = null

    /**
     * Checks only the checkbox that matches the filter's type, with the clear box standing for a
     * custom Period, and shows the reset link only while some filter is set. When binding is null,
     * only the options menu refresh runs.
     */
    fun updateFilterViews() {
        binding?.run {
            (weekCheckBox as CheckBox).isChecked = filter is WeekFilter
            (monthCheckBox as CheckBox).isChecked = filter is MonthFilter
            (quarterCheckBox as CheckBox).isChecked = filter is QuarterFilter
            (halfYearCheckBox as CheckBox).isChecked = filter is HalfYearFilter
            (yearCheckBox as CheckBox).isChecked = filter is YearFilter
            (clear as CheckBox).isChecked = filter is Period
            (dsLinkReset as DsLinkDefault).isVisible = filter != null
        }
        requireActivity().invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate
        // rather than later.
        setStyle(STYLE_NORMAL, R.style.Theme_Modal)
        // The saved state wins over the arguments, even when it holds no filter
        val state = savedInstanceState ?: arguments
        // A bundle without this key yields null, which leaves no filter selected.
        filter = state?.getParcelable("kz.garroro.mobile.transfers.main.view.history.HistoryFilterFragment#Filter")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root itself.
        val view = inflater.inflate(2131559145, container, false)
        // Holds the id of the view being looked up, reported when it is missing
        var missingId = 2131362083
        // Each lookup first assigns its id to missingId, and any null result leaves the block
        // early, so control falls through to the exception below, which names that id.
        run bind@{
            val button = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@bind
            missingId = 2131362500
            val dsLinkReset = ViewBindings.findChildViewById<DsLinkDefault>(view, missingId) ?: return@bind
            missingId = 2131362811
            val halfYearLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = 2131362812
            val halfYearCheckBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@bind
            missingId = 2131362813
            val halfYearDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131363217
            val monthLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = 2131363218
            val monthCheckBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@bind
            missingId = 2131363219
            val monthDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131363409
            val periodLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = 2131363410
            val periodIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131363411
            val periodCheckBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@bind
            missingId = 2131363412
            val periodDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131363413
            val periodTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363415
            val periodSubtitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363522
            val quarterLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = 2131363523
            val quarterCheckBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@bind
            missingId = 2131363524
            val quarterDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131363991
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, missingId) ?: return@bind
            missingId = 2131364004
            // This view is only required to exist; its reference is not passed to the binding.
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131364206
            val weekLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = 2131364207
            val weekCheckBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@bind
            missingId = 2131364208
            val weekDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131364230
            val yearLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = 2131364231
            val yearCheckBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@bind
            missingId = 2131364232
            val yearDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind

            // Arguments are positional and must follow the binding constructor's order; the root
            // is cast to LinearLayout, so a root of another type would throw here.
            binding = MiniAppAuthBinding(
                view as LinearLayout, button, dsLinkReset, halfYearLayout, halfYearCheckBox,
                halfYearDivider, monthLayout, monthCheckBox, monthDivider, periodLayout, periodIcon,
                periodCheckBox, periodDivider, periodTitle, periodSubtitle, quarterLayout,
                quarterCheckBox, quarterDivider, toolbar, weekLayout, weekCheckBox, weekDivider,
                yearLayout, yearCheckBox, yearDivider
            )
            // Keys come from app config; when it returns null, the default list of all six keys is
            // used.
            val periods = (ComponentHolder.getComponent().eleventhDependency as AppConfigManager)
                .readTransferFilters() ?: periodKeys
            (binding?.authClearer as Toolbar?)?.setNavigationIcon(R.drawable.ds_ic_24_close)

            // Rows are only made visible here, never hidden, so a key missing from the list leaves
            // its row as the layout defines it. A key that parses to null, or to no listed type,
            // matches no branch and is skipped.
            periods
                .map(HistoryHelper::parsePeriod)
                .forEach {
                    when (it) {
                        is WeekFilter -> {
                            (binding?.userController as LinearLayout?)?.isVisible = true
                            (binding?.categoryCache as View?)?.isVisible = true
                        }
                        is MonthFilter -> {
                            (binding?.entranceLauncher as LinearLayout?)?.isVisible = true
                            (binding?.cookieStore as View?)?.isVisible = true
                        }
                        is QuarterFilter -> {
                            (binding?.appSettings as LinearLayout?)?.isVisible = true
                            (binding?.actorStorage as View?)?.isVisible = true
                        }
                        is HalfYearFilter -> {
                            (binding?.mainLauncher as LinearLayout?)?.isVisible = true
                            (binding?.locationGateway as View?)?.isVisible = true
                        }
                        is YearFilter -> {
                            (binding?.documentManager as LinearLayout?)?.isVisible = true
                            (binding?.prefs as View?)?.isVisible = true
                        }
                        is Period -> {
                            (binding?.notificationHelper as LinearLayout?)?.isVisible = true
                            (binding?.logger as View?)?.isVisible = true
                        }
                    }
                }

            // Runs after the rows are shown so the checkboxes reflect the filter restored in
            // onCreate.
            updateFilterViews()

            // Codes 1 through 7 identify the row or button to HistoryFilterClickListener; codes 0
            // and 8 are assigned in onViewCreated.
            binding?.run {
                (userController as LinearLayout).setOnClickListener(HistoryFilterClickListener(this@HistoryFilterFragment, 1))
                (entranceLauncher as LinearLayout).setOnClickListener(HistoryFilterClickListener(this@HistoryFilterFragment, 2))
                (appSettings as LinearLayout).setOnClickListener(HistoryFilterClickListener(this@HistoryFilterFragment, 3))
                (mainLauncher as LinearLayout).setOnClickListener(HistoryFilterClickListener(this@HistoryFilterFragment, 4))
                (documentManager as LinearLayout).setOnClickListener(HistoryFilterClickListener(this@HistoryFilterFragment, 5))
                (notificationHelper as LinearLayout).setOnClickListener(HistoryFilterClickListener(this@HistoryFilterFragment, 6))
                (httpClient as Button).setOnClickListener(HistoryFilterClickListener(this@HistoryFilterFragment, 7))
            }

            // Registered on the child fragment manager with this fragment as lifecycle owner, so
            // results arrive only while it is at least started, and the listener is dropped when
            // it is destroyed.
            childFragmentManager.setFragmentResultListener(
                "kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestKey",
                this,
                CallbackAdapter(this, 28)
            )
            // Because run is inline, this return leaves onCreateView itself and skips the
            // exception below.
            return binding?.root as LinearLayout?
        }
        // Reached only after a failed lookup; missingId still holds the id set just before it,
        // which is turned into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not held until the fragment
        // itself goes away.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads, so the selection carries over when the fragment
        // is recreated.
        outState.putParcelable("kz.garroro.mobile.transfers.main.view.history.HistoryFilterFragment#Filter", filter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a custom Period gets a written date text; preset filters leave the period label as
        // laid out.
        binding?.run {
            (filter as? Period)?.let { period ->
                (periodLabel as TextView).isVisible = true

                // Dates are compared at start of day, so a range within one day shows a single
                // date; otherwise start and end are formatted separately and joined with " - ". A
                // date for which isSameYear is false gets the 'yy pattern, so a range that crosses
                // years can show the year on one end only.
                val dateTitle = if (DateUtils2.startOfDay(period.startDate) == DateUtils2.startOfDay(period.endDate)) {
                    val formatKey = if (DateUtils2.isSameYear(period.startDate)) "d MMMM" else "d MMMM ’yy"
                    DateFormatter.formatDate(
                        ComponentHolder.getComponent().seventhDependency as LocaleManager,
                        period.startDate,
                        formatKey
                    )
                } else {
                    val startFormatKey = if (DateUtils2.isSameYear(period.startDate)) "d MMMM" else "d MMMM ’yy"
                    val startDate = DateFormatter.formatDate(
                        ComponentHolder.getComponent().seventhDependency as LocaleManager,
                        period.startDate,
                        startFormatKey
                    )
                    val endFormatKey = if (DateUtils2.isSameYear(period.endDate)) "d MMMM" else "d MMMM ’yy"
                    val endDate = DateFormatter.formatDate(
                        ComponentHolder.getComponent().seventhDependency as LocaleManager,
                        period.endDate,
                        endFormatKey
                    )
                    startDate + " - " + endDate
                }
                (periodText as TextView).text = dateTitle
                (clear as CheckBox).isVisible = true
                (filters as AppCompatImageView).visibility = View.GONE
            }
            (authClearer as Toolbar).setNavigationOnClickListener(
                HistoryFilterClickListener(this@HistoryFilterFragment, 8)
            )

            // Visibility is set here as well as in updateFilterViews, so the reset link matches
            // the filter once the view exists.
            val reset = dsLinkReset as DsLinkDefault
            reset.isVisible = filter != null
            reset.setOnClickListener(
                HistoryFilterClickListener(this@HistoryFilterFragment, 0)
            )
        }
    }

    companion object {
        /**
         * Default period keys used when config provides none; HistoryHelper.parsePeriod turns each
         * one into a filter.
         */
        @JvmField
        val periodKeys = listOf("week", "month", "quarter", "halfYear", "year", "period")
    }
}
