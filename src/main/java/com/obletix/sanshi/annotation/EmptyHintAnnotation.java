/*
 * Class-level annotation kept at run time, holding one required int element with no default.
 */
package com.obletix.sanshi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EmptyHintAnnotation {
	int value();
}
