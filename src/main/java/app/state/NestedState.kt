package app.state

/**
 * Marks a main-page widget model that lives inside another widget's state (the promo banners of
 * an item list, and the list itself). Its implementors read nothing through it.
 */
interface NestedState
