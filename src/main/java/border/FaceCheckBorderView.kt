package border

/**
 * The frame drawn around the face on the face-check camera screen (the oval border widgets).
 */
interface FaceCheckBorderView
