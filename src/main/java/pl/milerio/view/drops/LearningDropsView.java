/*
 * Lets the presenter show either the quick count or full stats.
 */
package pl.milerio.view.drops;

import pl.milerio.connection.model.DropsModel;

interface LearningDropsView {

    void showStats(DropsModel stats);

    void showDropsCount(int count, boolean isDropsOk);
}
