package com.google.errorprone.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method or constructor whose result may or may not be ignored by callers: no checker
 * decision was made for it. Used by the Play services copies (com.google.android.gms.internal.base.zao);
 * no error_prone_annotations release carries it (not 2.27.0 on the class path, nor 2.53.0, the newest
 * served). Retention CLASS and the targets are chosen here, after CanIgnoreReturnValue.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE, ElementType.PACKAGE})
public @interface ResultIgnorabilityUnspecified {
}
