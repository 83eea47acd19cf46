/*
 * LoadState variant with skeleton data in a list of any type.
 */
package app.choose.state

class SkeletonLoaded(val skeletonData: List<*>) : LoadState()
