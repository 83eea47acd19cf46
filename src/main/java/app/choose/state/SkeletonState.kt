/*
 * Screen state holding skeleton data in an untyped list.
 */
package app.choose.state

class SkeletonState(val skeletonData: List<*>) : ScreenState() {

}
