/*
 * Callbacks SettingsPresenter uses to drive progress, premium and code displays.
 */
package pl.milerio.view.settings;

public interface SettingsView {
  void showPremiums();

  void hideProgress();

  void onPremiumLoaded();

  void onCodeActivated();

  void showProgress();

  void showCodes(String text);
}
