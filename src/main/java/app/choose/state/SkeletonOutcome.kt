/*
 * BaseHelper outcome carrying skeleton data as an untyped list.
 */
package app.choose.state

class SkeletonOutcome(val skeletonData: List<*>) : BaseHelper() {

}
