package groupevents

/**
 * [app.group.Group] under the name the groups screen's composable types its delete callback by
 * (app.groups.ui.GroupsScreen's onDeleteGroup): the lowered caller, app.ui.compose2.ComposeContentLambda
 * kind 1, passes GroupsFragment.showDeleteGroupAlert(Group) there, and its function reference
 * (app.accounts.ui.CallbackDispatcher kind 18) casts the argument to this Group.
 */
typealias DeleteClickEvent = app.group.Group
