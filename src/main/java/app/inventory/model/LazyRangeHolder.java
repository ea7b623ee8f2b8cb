package app.inventory.model;

import delegate.LazyDelegate;

/**
 * Holds a lazily created value built by {@link DefaultRangeFactory}.
 */
public abstract class LazyRangeHolder {
    /**
     * Built when this class initializes, with one factory instance passed in.
     */
    public static final LazyDelegate lazyRange = kotlin.a.b(new DefaultRangeFactory());
}
