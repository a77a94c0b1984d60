/*
 * Runtime-retained field annotation that carries a widget id, defaulting to -1, and an optional
 * parent id, defaulting to 0, for code that reads fields by reflection.
 */
package com.belvoria.frame.util.intef;

import android.support.annotation.IdRes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件控件id注解
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)//运行时  
@Target({ ElementType.FIELD })
public @interface EWidget {

	@IdRes int parentId() default 0;

	@IdRes int id() default -1;

}
