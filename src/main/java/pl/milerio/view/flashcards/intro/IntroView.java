/*
 * Lets the presenter's timer advance the intro by one page.
 */
package pl.milerio.view.flashcards.intro;

interface IntroView {
    void onNextClick();
}
