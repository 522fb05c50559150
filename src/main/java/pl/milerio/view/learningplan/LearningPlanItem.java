/*
 * Holds the data for one row of the learning plan list, with viewType saying which fields matter.
 * As the fragment fills them, HEADER and FLASHCARD_HEADER rows use count, INTERVAL rows use count,
 * interval and total, and FLASHCARD rows use flashcard.
 */
package pl.milerio.view.learningplan;

import pl.milerio.connection.model.FlashcardModel;

public class LearningPlanItem {

    // view types of the learning plan list
    public final static int HEADER = 1;
    public final static int FLASHCARD = 4;
    public final static int INTERVAL = 2;
    public final static int FLASHCARD_HEADER = 3;
    /**
     * For row kinds that do not use them, the int fields stay 0 and flashcard stays null.
     */
    private int count;
    private int interval;
    private int total;
    private int viewType;

    private FlashcardModel flashcard;
    /**
     * Starts false for each new item, and showData builds fresh items, so every reload resets it.
     */
    private boolean selected = false;

    public void setFlashcard(FlashcardModel flashcard) {
        this.flashcard = flashcard;
    }


    public FlashcardModel getFlashcard() {
        return flashcard;
    }

    public int getInterval() {
        return interval;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }


    public int getViewType() {
        return viewType;
    }


    public boolean isSelected() {
        return selected;
    }

    public int getCount() {
        return count;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
