package app.styleable

/**
 * The app's R.styleable under the name these widgets' code reads their styled attributes through
 * (the shrinker merged the R.styleable holders into one class).
 */
typealias InputSumStyleable = kz.garroro.mobile.R.styleable
