/*
 * Runtime-retained annotation carrying an integer order, -1 when unset.
 */
package test.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Order {
    int order() default -1;
}
