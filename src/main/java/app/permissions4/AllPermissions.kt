/*
 * Groups a list of permission items into one PermissionItem.
 */
package app.permissions4

data class AllPermissions(val permissions: ArrayList<PermissionItem>) : PermissionItem
