package app.timer

/** The density [rememberMaxFontScale] hands out: the base density with a capped font scale. */
typealias LimitedFontScaleDensity = DensityWrapper
