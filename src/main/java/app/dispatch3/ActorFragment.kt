package app.dispatch3

/**
 * The fragment a newer actor works for (ActorContextElement.fragment) under another name: app.base5.BaseFragment.
 */
typealias ActorFragment = app.base5.BaseFragment
