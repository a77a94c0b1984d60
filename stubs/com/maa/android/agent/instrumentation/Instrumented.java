// Stand-in for the MAA APM agent's marker annotation (com.maa.android.agent.instrumentation), which
// no registry serves. The annotation only marks classes; nothing reads it here.
package com.maa.android.agent.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Instrumented {
}
