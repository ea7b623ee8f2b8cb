/*
 * An Initializer whose invoke builds a new RangeModel on each call, from a RangeConfig with start
 * -1, offset 0 and end 51.
 */
package app.inventory.model;

import function.Initializer;
import range.RangeModel;

public final class DefaultRangeFactory implements Initializer {

    @Override
    public final Object invoke() {
        RangeConfig rangeConfig = new RangeConfig();
        rangeConfig.start = -1;
        rangeConfig.offset = 0;
        rangeConfig.end = 51;
        return new RangeModel(rangeConfig);
    }
}
