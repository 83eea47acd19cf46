package app.launch

/**
 * The entrance component's app-clear helper (MiniAppAuthBinding, entrance constructor, stored in the
 * mainLauncher slot). Nothing reads a member of it; it is only the slot's type.
 */
interface AppClearHelper
