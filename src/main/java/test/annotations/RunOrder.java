/*
 * Runtime-visible annotation holding an int order that defaults to -1.
 */
package test.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RunOrder {
    int order() default -1;
}
