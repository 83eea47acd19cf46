package kotlin.result;

/**
 * Annotation with no members; marks the input views and the focus-listener overrides they turn
 * into no-ops.
 */
public @interface AnnotationMarker {
}
