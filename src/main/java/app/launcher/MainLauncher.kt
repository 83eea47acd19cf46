package app.launcher

/**
 * What opens the app's main screen, held by a component (app.profile.ProfileEnvironment.mainLauncher).
 */
interface MainLauncher
