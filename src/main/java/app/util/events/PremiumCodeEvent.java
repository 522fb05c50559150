package app.util.events;

/**
 * Posted when the premium state may have changed (a code was redeemed or a purchase finished);
 * subscribers hide premium banners and reload.
 */
public class PremiumCodeEvent {
}
