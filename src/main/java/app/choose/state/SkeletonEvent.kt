/*
 * Event entity carrying skeleton data as a list of any element type.
 */
package app.choose.state

class SkeletonEvent(val skeletonData: List<*>) : BaseEntity() {

}
