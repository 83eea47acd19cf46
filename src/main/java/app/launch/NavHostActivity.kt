package app.launch

/**
 * An activity that shows the bottom navigation container (NavContainerFragment) with the mini-app
 * tabs: the single activity of the newer layer.
 */
interface NavHostActivity
