package app.navigation

/**
 * Where a platform request was started from, under another name (see platform.FragmentTarget).
 */
typealias FragmentTarget = platform.FragmentTarget
