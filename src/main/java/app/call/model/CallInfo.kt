/*
 * Groups a call's title, caller, callee, optional action and informer, and its logs and analytics
 * maps.
 */
package app.call.model

data class CallInfo(
    val title: String?,
    val caller: CallCaller,
    val callee: CallCallee,
    val description: CallAction?,
    val logsData: Map<*, *>,
    val analyticsData: Map<*, *>,
    val informer: CallInformer?
)
