/*
 * Callback that reports the position of the selected tab.
 */
package pl.milerio.view.main;

public interface MainTabListener {
    void onTabSelected(int position);
}
