/*
 * Callbacks the course settings presenter uses to show values, pickers, the order menu and save
 * errors.
 */
package pl.milerio.view.course.settings;

interface SettingsView {

    void showSaveError();

    void showCountPicker(int countNewFlashcards);

    void showOrderMenu();

    void showNewFlashcardsCount(int countNewFlashcards);

    void showRandomOrder(boolean randomOrder);
}
