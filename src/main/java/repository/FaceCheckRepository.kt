package repository

/** The face-check repository that FaceCheckController kind 14 (the face-check config holder) keeps in its extra slot; nothing reads a member of it. */
interface FaceCheckRepository
