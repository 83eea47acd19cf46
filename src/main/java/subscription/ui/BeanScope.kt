package subscription.ui

/**
 * The screen LazyDependencyProvider builds its container for, under the name it takes it by: the
 * main transfers tab (it reads the fragment's context, its parent host's scope and the tab's
 * [MainTransfersFragment.baseUrl]).
 */
typealias BeanScope = MainTransfersFragment
