/*
 * Method annotation retained at run time, carrying a request code that is -1 when not given; as
 * with any method annotation, @Inherited does not apply.
 */
package com.obletix.sanshi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionAnnotation {
	int requestCode() default -1;
}
