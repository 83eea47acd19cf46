package fetcher

/**
 * The value facecheck's DependencyFactory builds for kind 13 with no arguments. Nothing in the code
 * reads a member of it, so it holds none.
 */
class ActionFetcherKind
