package checks

import app.flow.state.ResultMapper
import app.paging.state.EmptyState
import app.paging.state.LoadState

/**
 * Runs the bridge's checks one after another (bluetooth.PermissionCheckCoroutine: permissions,
 * then the adapter state, then the scan), each through [ResultMapper.mapResult]: the first result
 * that is not [EmptyState] ends the run and is its answer; when every check passes the answer is
 * [EmptyState]. [kind] is the role the caller builds it for (2, the checks' chain, the only role
 * written here).
 */
class DialogClickListener(
    private val checks: List<ResultMapper>,
    val kind: Int,
) {

    suspend fun run(): LoadState {
        for (check in checks) {
            val state = check.mapResult()
            if (state != EmptyState.INSTANCE) {
                return state
            }
        }
        return EmptyState.INSTANCE
    }
}
