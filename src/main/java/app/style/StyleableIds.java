/*
 * Two fixed int arrays, exposed as public static constants for other code to read.
 */
package app.style;

public abstract class StyleableIds {
    public static final int[] primaryAttrs = {2130969196, 2130969632};
    public static final int[] secondaryAttrs = {16842931, 2130969208, 2130969209, 2130969210, 2130969259, 2130969269, 2130969270};
}
