package com.belvoria.frame.util.intef;

import android.support.annotation.LayoutRes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * activity 界面layout声名注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)//运行时  
@Target({ ElementType.TYPE })
public @interface ELayout {
	
	/**
	 * activity布局id
	 */
	@LayoutRes
	int Layout() default -1;

}
