package pl.milerio.view.credits;

/**
 * Credits screen. Its presenter asks nothing of it.
 */
public interface CreditsView {
}
