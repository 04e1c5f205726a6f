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

	int rightTextRes() default -1;

	int menuRes() default -1;

	// Other names the uses give the same ids: value/title/b = titleRes, rightText/d = rightTextRes,
	// rightIcon/rightIconId/e = rightIconRes. Values below reads them together.
	int value() default -1;

	int title() default -1;

	int b() default -1;

	int rightText() default -1;

	int d() default -1;

	int rightIcon() default -1;

	int rightIconId() default -1;

	int e() default -1;

	/**
	 * Picks the id set under any name of an element. Unset is -1 and resource ids are positive.
	 */
	final class Values {
		public static int title(InitTitle t) {
			return Math.max(Math.max(t.titleRes(), t.value()), Math.max(t.title(), t.b()));
		}

		public static int rightText(InitTitle t) {
			return Math.max(t.rightTextRes(), Math.max(t.rightText(), t.d()));
		}

		public static int rightIcon(InitTitle t) {
			return Math.max(Math.max(t.rightIconRes(), t.rightIcon()), Math.max(t.rightIconId(), t.e()));
		}
	}
}
