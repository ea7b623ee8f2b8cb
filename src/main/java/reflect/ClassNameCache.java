/*
 * Caches the Java class name for each type key in a shared concurrent map, so later lookups for
 * the same key skip CommonUtils.getJavaClass. Two threads that miss the cache at the same moment
 * may both compute the name before either stores it.
 */
package reflect;

import app.inventory.model.CommonUtils;

import V2.c_2;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ClassNameCache {
    public static final ConcurrentHashMap cache;
    static {
        cache = new ConcurrentHashMap<>();
    }

    public static final String getClassName(c_2 kType) {
        z2.b_2.n(kType, "<this>");
        ConcurrentHashMap cache = ClassNameCache.cache;
        String className = (String) cache.get(kType);
        if(className == null) {
            className = CommonUtils.getJavaClass(kType).getName();
            cache.put(kType, className);
        }
        return className;
    }

}
