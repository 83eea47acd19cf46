/*
 * Runs one activity-bound action chosen by the opcode fixed at construction and returns that
 * branch's value cast to R. Branches build services and alert buttons, open system settings
 * screens, end the app session, or show dialogs. In some dialogs the confirm button is itself an
 * ActivityActionLambda with another opcode, so tapping it runs the linked settings branch. An
 * instance holds only the activity and opcode, so it can be built ahead of time and invoked later.
 */
package app.alipay

import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.alipay4.AppServices
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.call.status.UiHelpers
import app.common.TextUtils2
import app.dispatch3.ActivityTaskScheduler
import app.di8.ComponentHolder
import app.flow.async.BaseActivity
import app.keys2.ParcelHelpers
import app.kid.AlertDialogBuilder
import app.flow.host.FlowActivities
import app.payments2.PaymentDependencies
import app.shutdown.AppShutdown
import app.user.session.UserSession
import androidx.core.os.bundleOf
import flowresult.sendFragmentResult
import kz.garroro.mobile.GarroroKzApp

/**
 * R is not checked: the final cast is erased, so if a caller picks an R that does not match the
 * opcode's branch, the ClassCastException appears where the caller uses the result, not inside
 * invoke.
 */
class ActivityActionLambda<R>(private val context: BaseActivity, private val opcode: Int) : Function0<R> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R {
        return when (opcode) {
            0 -> AppServices(context, PaymentDependencies.getDependencies().retrofitProvider)
            1 -> {
                context.permissionsCallback = null
                Unit
            }
            2 -> {
                // Finishes the activity first, then announces the shutdown, then closes the user
                // session tagged with APP_CLOSE.
                context.finish()
                AppShutdown.notifyClosing()
                ParcelHelpers.getKoin().get<UserSession>().closeSession(SessionCloseInfo(AnalyticsEventType.APP_CLOSE))
                Unit
            }
            // The Handler is bound to the main looper, so anything posted through it runs on the
            // UI thread; the last two arguments are left null.
            3 -> ActivityTaskScheduler(context, Handler(Looper.getMainLooper()), null, null)
            // Branches 4 and 17 return the same string resource, which branches 11 and 16 also use
            // as their dialog title.
            4 -> context.resources.getString(2131953022)
            // Buttons 5 and 18 use style ONE and 6 and 19 use style TWO; their labels are the same
            // strings branches 11 and 16 give their two dialog buttons.
            5 -> AlertButton(
                text = context.getString(2131951866),
                type = AlertOptionStyle.ONE
            )
            6 -> AlertButton(
                text = context.getString(2131952948),
                type = AlertOptionStyle.TWO
            )
            // Opens this app's details page in system settings, with the URI built from the
            // package: prefix and the package name. The result returns under request code 8, and
            // branch 12 does the same.
            7 -> context.startActivityForResult(
                Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    TextUtils2.buildUri("package:", context.packageName)
                ),
                8
            )
            // The cast throws ClassCastException if the library config is not the GarroroKzApp
            // application; branches 9, 13 and 14 depend on it too.
            8 -> AlertDialogBuilder().run {
                addButton((ComponentHolder.component.getLibraryConfig() as GarroroKzApp).getString(2131952636), null)
                show(context)
                Unit
            }
            // Only the second button has an action: it runs branch 10 to open NFC settings. Branch
            // 14 repeats this through branch 15.
            9 -> AlertDialogBuilder(2131952056).run {
                addButton((ComponentHolder.component.getLibraryConfig() as GarroroKzApp).getString(2131951866), null)
                addButton(
                    (ComponentHolder.component.getLibraryConfig() as GarroroKzApp)
                        .getString(2131952636),
                    ActivityActionLambda<Unit>(context, 10)
                )
                show(context)
                Unit
            }
            // The NFC settings result returns under request code 12; branch 15 is identical.
            10 -> context.startActivityForResult(
                Intent("android.settings.NFC_SETTINGS"),
                12
            )
            // The second button runs branch 7, which sends the user to the app's settings page;
            // branch 16 does the same through branch 12.
            11 -> AlertDialogBuilder(
                titleRes = 2131953022, messageRes = 2131952912).run {
                addButton(context.getString(2131951866), null)
                addButton(
                    context.getString(2131952948),
                    ActivityActionLambda<Unit>(context, 7)
                )
                show(context)
                Unit
            }
            12 -> context.startActivityForResult(
                Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    TextUtils2.buildUri("package:", context.packageName)
                ),
                8
            )
            13 -> AlertDialogBuilder().run {
                addButton((ComponentHolder.component.getLibraryConfig() as GarroroKzApp).getString(2131952636), null)
                show(context)
                Unit
            }
            14 -> AlertDialogBuilder(2131952056).run {
                addButton((ComponentHolder.component.getLibraryConfig() as GarroroKzApp).getString(2131951866), null)
                addButton(
                    (ComponentHolder.component.getLibraryConfig() as GarroroKzApp)
                        .getString(2131952636),
                    ActivityActionLambda<Unit>(context, 15)
                )
                show(context)
                Unit
            }
            15 -> context.startActivityForResult(
                Intent("android.settings.NFC_SETTINGS"),
                12
            )
            16 -> AlertDialogBuilder(titleRes = 2131953022, messageRes = 2131952912).run {
                addButton(context.getString(2131951866), null)
                addButton(
                    context.getString(2131952948),
                    ActivityActionLambda<Unit>(context, 12)
                )
                show(context)
                Unit
            }
            17 -> context.resources.getString(2131953022)
            18 -> AlertButton(
                text = context.getString(2131951866),
                type = AlertOptionStyle.ONE
            )
            19 -> AlertButton(
                text = context.getString(2131952948),
                type = AlertOptionStyle.TWO
            )
            else -> {
                // Any opcode outside 0 to 19 ends here. It asks a flow activity to resume its
                // camera via a FLOW_RESULT_SCAN_QR fragment result, and does nothing for other
                // activities.
                context?.let { activity ->
                    val navUi = FlowActivities.asFlowActivity(activity)
                    navUi?.let {
                        navUi.sendFragmentResult(
                            "FLOW_RESULT_SCAN_QR",
                            bundleOf("FLOW_RESULT_RESUME_CAMERA" to true)
                        )
                    }
                }
                Unit
            }
        } as R
    }
}
