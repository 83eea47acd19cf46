package camera

/**
 * What is told about a camera device's session; BaseImageProcessor's camera form (eventType 6) keeps
 * one, or null, beside the CameraDevice it was made for.
 */
interface CameraSessionListener
