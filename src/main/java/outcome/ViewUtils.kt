package outcome

/**
 * What a face-check limit rule found for one checkpoint: a match ([app.facecheck.event.DetailsBase],
 * with whether it grants the step) or none ([app.facecheck.event.KotlinClassRef.NONE]).
 */
interface ViewUtils
