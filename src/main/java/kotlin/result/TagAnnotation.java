/*
 * Annotation with no elements; lacking @Retention, it has CLASS retention and is invisible to
 * reflection.
 */
package kotlin.result;

public @interface TagAnnotation {
}
