package com.obletix.sanshi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Inherited, so subclasses get the title setup. -1 marks a resource as not set.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InitTitle {
	int titleRes() default -1;

	int subtitleRes() default -1;

	boolean showBack() default true;

	int rightIconRes() default -1;

	int leftIconRes() default -1;
}
