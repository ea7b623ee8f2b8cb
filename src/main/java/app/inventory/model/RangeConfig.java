/*
 * A RangeSpec subtype with no members of its own; DefaultRangeFactory fills in its fields.
 */
package app.inventory.model;

import range.RangeSpec;

public final class RangeConfig extends RangeSpec {
}
