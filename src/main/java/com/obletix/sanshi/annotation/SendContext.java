/*
 * Runtime-retained marker for types with no elements, detectable by reflection.
 */
package com.obletix.sanshi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SendContext {
}
