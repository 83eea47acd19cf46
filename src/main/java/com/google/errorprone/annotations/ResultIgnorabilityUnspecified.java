package com.google.errorprone.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method or constructor whose result may or may not be ignored by callers: no checker
 * decision was made for it. Used by the Play services copies (com.google.android.gms.internal.base.zao);
 * the error_prone_annotations jar on the class path (2.27.0) does not carry it. Source-only marker,
 * kept in class files as the other error-prone markers are.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE, ElementType.PACKAGE})
public @interface ResultIgnorabilityUnspecified {
}
