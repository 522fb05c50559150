package pl.milerio.view.promo;

/**
 * Unlock-pro offer screen. Its presenter asks nothing of it.
 */
public interface UnlockProView {
}
