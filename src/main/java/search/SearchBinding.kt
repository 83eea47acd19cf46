package search

/**
 * What DelegateHolder's SearchBinding constructor holds as its target. No project file builds
 * one, and no member of it is used.
 */
interface SearchBinding
