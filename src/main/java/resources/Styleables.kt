package resources

/**
 * The app's R.styleable under the name these widgets' code reads their styled attributes through
 * (the shrinker merged the R.styleable holders into one class).
 */
typealias Styleables = kz.garroro.mobile.R.styleable
