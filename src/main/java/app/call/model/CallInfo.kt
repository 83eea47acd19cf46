package app.call.model

import app.fragment3.DsInputHolder
import app.repository.HostFragment

/**
 * title, description and informer are nullable; both maps accept any key type.
 */
data class CallInfo(
    val title: String?,
    val caller: DsInputHolder,
    val callee: HostFragment,
    val description: LoadingView?,
    val logsData: Map<*, *>,
    val analyticsData: Map<*, *>,
    val informer: CallInformer?
)
