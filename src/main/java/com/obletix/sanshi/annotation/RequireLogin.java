/*
 * Class marker kept at run time; because of @Inherited, subclasses of an annotated class also
 * report it through getAnnotation.
 */
package com.obletix.sanshi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequireLogin {

}
