package action

/** An action a payment form item sends its actioner (render.FormActioner.onAction). */
interface FormAction
