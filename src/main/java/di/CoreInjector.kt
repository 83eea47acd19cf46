package di

/**
 * The app component under the holder name the payments history search reads it by
 * (`CoreInjector.component.configManager`), as its other readers reach it under theirs.
 */
typealias CoreInjector = AppComponents
