package imagepicker

/**
 * A screen that hosts the image picker of a mini app. publicservices.photo.PhotoDocumentFlow2 reads the
 * flow configuration only from a host of this kind (each one a web.miniapp.DravoLixFragment3); it uses no
 * member of its own, so this is the type alone.
 */
interface ImagePickerHost
