/*
 * Defines two fixed constants, with ordinals 0 and 1 in declaration order.
 */
package app.facecheck.error

enum class FaceCheckConstants {
    SCENARIO_UNAVAILABLE,
    SCENARIO_EMPTY,
}
