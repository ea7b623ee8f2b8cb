/*
 * Runtime-retained annotation naming a JUnit MethodSorters value, DEFAULT when none is given.
 */
package test.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.runners.MethodSorters;

@Retention(RetentionPolicy.RUNTIME)
public @interface SortMethods {
    MethodSorters value() default MethodSorters.DEFAULT;
}
