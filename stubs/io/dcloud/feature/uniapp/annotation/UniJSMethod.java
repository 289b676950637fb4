// Stand-in for DCloud uni-app io.dcloud.feature.uniapp.annotation.UniJSMethod: marks a module method a mini program
// may call; uiThread says whether it runs on the main thread or on the caller's (JS) thread.
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniJSMethod {
    boolean uiThread() default true;
}
