/*
 * Runtime annotation holding an expected class, Test.None by default, and a timeout defaulting to
 * zero.
 */
package test.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;

@Retention(RetentionPolicy.RUNTIME)
public @interface TestExpectation {
    Class expected() default Test.None.class;

    long timeout() default 0;
}
