/*
 * A callback contract of three methods, for page selection, scroll progress and index changes.
 */
package app.ui.layout;

public interface ScrollListener {
    void onPageSelected(int index);

    void onScrolled(float weight, int extent);

    void onIndexChanged(int count);
}
