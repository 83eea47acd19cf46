package mainpagedi

import app.auth6.SessionState
import app.connectivity.NetworkMonitor
import kotlinx.coroutines.flow.Flow

/**
 * The main page unit's component ([app.parcel13.SharedConfig.component]): what the main page's
 * screens read from it.
 * - [mainPageRepository]: the page's blocks repository (app.facecheck.submit.DependencyFactory kind 14
 *   casts it to app.mainpage2.MainPageRepository for FlowViewModel);
 * - [sessionRepository]: the session's openings and closings, on which FlowViewModel reloads the page;
 * - [networkMonitor]: the connection FlowViewModel waits for before it retries a failed load;
 * - [deepLinkResolver]: the router the main page's shop cart link is resolved by (callbacks.ChatViewModel
 *   kind 4 casts it to RouteResolver).
 */
class MainPageComponent(
    val mainPageRepository: Any?,
    val sessionRepository: Flow<SessionState>,
    val networkMonitor: NetworkMonitor,
    val deepLinkResolver: Any?,
)
