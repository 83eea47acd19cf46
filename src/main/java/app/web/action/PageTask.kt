/*
 * A task posted to an ActivityTaskScheduler that does one of three things: forwards itself to a
 * page view's actor inside a wrapper task, passes a picked month's range to a callback, or starts
 * a motion animation. The secondary constructors choose the kind from the view type and store a
 * string resource as data, which stays public on the task that gets forwarded. Because invoke
 * casts data and source by kind, a mismatch only fails with ClassCastException when the task runs.
 */
package app.web.action

import app.calendar3.MonthItem
import app.cell.state.DispatchingFunction
import app.di8.ComponentHolder
import app.dispatch3.ActivityTaskScheduler
import app.externalcard.ui.FragmentLambda
import calendar.intent.MonthPicked
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.core_common.web.WebPageView
import motion.MotionController
import motion.MotionState

/**
 * One task type for several jobs, picked by kind: 0, 2 and 3 repost to the page's actor, 1 reports
 * a picked month, 4 reads connection frames (split out to ReaderRunnable), and any other kind drives a motion animation. data
 * and source are cast per kind, so they must match it.
 */
class PageTask(
    private val kind: Int,
    val data: Any?,
    private val source: Any?,
) : () -> Unit {
    /**
     * Kind 0 reads the string from the application's resources, not from the view's context.
     */
    constructor(e: WebPageView) : this(
        0,
        (ComponentHolder.component.application as GarroroKzApp).resources.getString(2131953348),
        e,
    )

    /**
     * Kinds 2 and 3 read the same string through the view's own context.
     */
    constructor(e: WebPageView2) : this(
        2,
        e.context.resources.getString(2131953348),
        e,
    )

    constructor(e: WebPageView3) : this(
        3,
        e.context.resources.getString(2131953348),
        e,
    )

    override fun invoke() {
        val monthItem: MonthItem
        when (kind) {
            0 -> {
                // Passes this task itself, so the posted wrapper holds a reference to its data and
                // source.
                val webPageView = source as WebPageView

                (webPageView.actor as ActivityTaskScheduler).postTask(
                    FragmentLambda(
                        17,
                        webPageView,
                        this,
                    )
                )
            }

            1 -> {
                // The start and end dates and their positions are copied into MonthPicked
                // unchanged.
                monthItem = source as MonthItem
                (data as (MonthPicked) -> Unit).invoke(
                    MonthPicked(
                        monthItem.startDate,
                        monthItem.endDate,
                        monthItem.startDatePos,
                        monthItem.endDatePos,
                    )
                )
            }

            2 -> {
                val webPageView = source as WebPageView2
                (webPageView.actor as ActivityTaskScheduler).postTask(
                    DispatchingFunction(
                        10,
                        webPageView,
                        this,
                    )
                )
            }

            3 -> {
                val webPageView = source as WebPageView3
                (webPageView.actor as ActivityTaskScheduler).postTask(
                    DispatchingFunction(
                        11,
                        webPageView,
                        this,
                    )
                )
            }

            else -> {
                // Every kind other than 0 to 3 lands here: data must be the controller and source
                // the target state, which is animated from the controller's current state.
                val controller = data as MotionController
                controller.animateTo(
                    source as MotionState,
                    controller.state.current,
                )
            }
        }
    }
}
