/*
 * Runs the own-account transfer flow. The caller first passes launch and analytics data through
 * init. start then records the analytics target and runs one flow transaction that pushes the
 * transfer backdrop screen carrying that launch data. The flow also opens and closes an SMS
 * confirmation dialog through the shared SMS dialog helpers, tagged with this module's name. init
 * must come before start, because the pushed screen reads the stored launch data when the
 * transaction runs.
 */
package kz.garroro.mobile.belvevo.config.navigations

import androidx.fragment.app.DialogFragment as r_2
import analytics9.TargetAnalyticData
import kz.garroro.mobile.core.AuthOption
import app.amount.input.OwnTransferBackdropFragment
import app.image3.BundleUtils
import app.parcel2.LengthType
import app.parcel2.SmsRedesignDialogProcessData
import app.flow.base.BaseFlow
import app.flow.async.BaseActivity
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import logging.Logger
import maps.MapUtils
import navigation.pushFragment
import app.executors.SmsDialogs as SmsRedesignDialogs
import sms.redesign.SmsRedesignDialogUiModel
import analytics2.ScreenAnalyticsTracker
import app.transfer4.TransferAnalyticsData
import app.model12.LaunchTransferData

class TransfersOwnFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(tag, flowManager, activity) {

    /**
     * Throws a ClassCastException at construction if the given FlowActivity is not a BaseActivity;
     * moduleName and the SMS dialog calls all go through this reference.
     */
    override val flowActivity: BaseActivity = activity as BaseActivity

    override val moduleName: String
        get() = flowActivity.getString(R.string.modulesTransferOwn)

    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    private var launchTransferData: LaunchTransferData? = null

    var transferAnalyticsData: TransferAnalyticsData? = null
        private set

    /**
     * Built during construction from moduleName, which reads flowActivity, so this property must
     * stay declared after flowActivity; start later replaces it with the caller's value.
     */
    override var targetAnalyticData: TargetAnalyticData =
        TargetAnalyticData(moduleName, moduleName, params = MapUtils.emptyMap())

    override val logger: Logger = ScreenAnalyticsTracker()

    fun init(
        launchTransferData: LaunchTransferData,
        transferAnalyticsData: TransferAnalyticsData?,
    ) {
        this.transferAnalyticsData = transferAnalyticsData
        this.launchTransferData = launchTransferData
    }

    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        // executeStep reads launchTransferData inside this transaction, so without an earlier init
        // the backdrop's arguments hold a null launch entry.
        flowManager.executeTransaction { executeStep(this@TransfersOwnFlow, this) }
    }

    fun closeSms(isSuccess: Boolean) {
        if (isSuccess) {
            SmsRedesignDialogs.closeWithSuccess(flowActivity)
        } else if (!isSuccess) {
            SmsRedesignDialogs.closeWithFailure(flowActivity)
        }
    }

    fun showSmsRedesignDialog(description: String?) {
        flowManager.executeTransaction {
            // Shows a short SMS dialog whose only filled text is the description, with analytics
            // tagged process to moduleName; the result callback casts the pair to a dialog
            // fragment and its tag, then shows it.
            SmsRedesignDialogs.pushResult(
                SmsRedesignDialogUiModel(null, null, description, null),
                SmsRedesignDialogProcessData(
                    analyticsData = MapUtils.singleEntryMap("process", moduleName),
                    lengthType = LengthType.SHORT,
                )
            ) { pair -> showDialog(pair.first as r_2, pair.second as String) }
        }
    }

    companion object {
        /** start's transaction: pushes the own-transfer backdrop with the launch data init set (di3.SwitchLambda kind 8). */
        @JvmStatic
        fun executeStep(flow: TransfersOwnFlow, scope: app.fragment3.ExecuteScope) {
            val fragment = OwnTransferBackdropFragment()
            fragment.arguments = BundleUtils.bundleOf(
                "kz.garroro.mobile.TransfersOwnBackdrop.TRANSFER_LAUNCH_DATA" to flow.launchTransferData
            )
            scope.pushFragment(fragment)
        }
    }
}
