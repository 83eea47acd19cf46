package navhost

/**
 * The fragment that hosts the bottom tabs (NavContainerFragment); the activity finds it by tag as its router.
 */
interface BottomNavHost
