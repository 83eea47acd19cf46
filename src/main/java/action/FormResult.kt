package action

/** A result a payment form's status or location item sends its actioner (render.FormActioner.onResult). */
interface FormResult
