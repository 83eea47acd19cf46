package app.logout

/**
 * The entrance component's listener of a user's logout (MiniAppAuthBinding, entrance constructor,
 * onUserLogoutListener; not stored). Nothing reads a member of it; it is only the parameter's type.
 */
interface UserLogoutListener
