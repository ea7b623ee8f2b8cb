/*
 * Five public static int arrays of attribute ids; nothing here reads them, and as plain arrays
 * their elements can be overwritten by any caller, which changes them for every later reader.
 */
package ui.attrs;

// Attribute id arrays used when reading styled attributes.
public abstract class StyleAttrs {
    public static final int[] colorAttrs = {16843173, 16843551, 16844359, 2130968631, 2130969197};
    public static final int[] paddingAttrs = {2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094};
    public static final int[] fontAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969086, 2130969095, 2130969096,
            2130969097, 2130969834};
    public static final int[] gradientAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    /**
     * Shares its first id with colorAttrs.
     */
    public static final int[] gradientItemAttrs = {16843173, 16844052};
}
