/*
 * Presenter for the unlock-pro view that adds no behaviour to its base class.
 */
package pl.milerio.view.promo;

import pl.milerio.base.mvp.ViewPresenter;

public class PromoPresenter extends ViewPresenter<UnlockProView> {

    public PromoPresenter(UnlockProView view) {
        super(view);
    }
}
