package pl.milerio.component.rate;

/**
 * RateView calls these methods only while a listener is set.
 */
public interface RateListener {

    /**
     * Rating closes
     */
    void onRateDone();

    /**
     * User declines rating
     */
    void onRateDeclined();

    /**
     * User accepts rating
     */
    void onRateAccepted();

}
