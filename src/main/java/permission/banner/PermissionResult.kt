package permission.banner

/** The result of a permission request (SinglePermissionResult or NoneItem). */
typealias PermissionResult = ActionRequest
