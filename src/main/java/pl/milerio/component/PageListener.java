/*
 * Callback interface that reports a page change as an integer index.
 */
package pl.milerio.component;

public interface PageListener {

    void onPageChanged(int index);

}
