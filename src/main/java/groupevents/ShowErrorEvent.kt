package groupevents

/**
 * The error the groups screen's composable hands to its onShowError callback (app.groups.ui.GroupsScreen):
 * the lowered caller, app.ui.compose2.ComposeContentLambda kind 1, passes GroupsFragment.handleError,
 * whose reference is `handleError(Ljava/lang/Exception;)V`, and the lowered list body,
 * app.groups.ui.GroupsStateContent, invokes the callback with the failed state's error.
 */
typealias ShowErrorEvent = Exception
