/*
 * Flow action with a nullable route target; clearFlows defaults to false.
 */
package effects

import miniapp.core.MiniAppRoute

data class NavigateToTarget(val target: MiniAppRoute?, val clearFlows: Boolean = false) :
  FlowAction
