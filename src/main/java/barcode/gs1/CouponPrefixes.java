/*
 * Declares an empty abstract type that carries meta.Marker and has no members.
 */
package barcode.gs1;

@meta.Marker
public abstract class CouponPrefixes {
}
