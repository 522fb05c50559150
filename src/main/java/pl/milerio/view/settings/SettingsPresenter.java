/*
 * Runs settings network calls for a SettingsView: code handling, loading the user's premium and
 * fetching the premium list. Each call goes through the application's shared connection with an
 * ApiCallback, and results reach the view through its callbacks. Some outcomes also update stored
 * preferences or post EventBus events.
 */
package pl.milerio.view.settings;

import android.text.TextUtils;

import app.util.events.CourseAddedEvent;
import app.util.events.PremiumCodeEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.CodesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.view.login.PremiumsListRequest;

public class SettingsPresenter extends ViewPresenter<SettingsView> {

  public SettingsPresenter(SettingsView view) {
    super(view);
  }

  /**
   * Shows progress first. The text is sent with null turned into an empty string, and on success
   * onCodeActivated is called only while a view is attached.
   */
  public void activateCode(final String text) {
    getView().showProgress();
    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, UserApi>() {
      @Override
      public retrofit2.Call<Void> createCall(UserApi api) {
        return api.deleteAccount(TextUtils.isEmpty(text) ? "" : text);
      }

      @Override
      public void onSuccess(Void result) {
        if (getView() != null) {
          getView().onCodeActivated();
        }
      }

      @Override
      public void onError(Exception error) {
        getView().hideProgress();
      }

      @Override
      public void onStart() {
        getView().hideProgress();
      }
    }, UserApi.class);
  }

  /**
   * Redeems the given code; on success the view shows the text the server returns in CodesModel.
   */
  public void fetchCodes(final String text) {
    getView().showProgress();
    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<CodesModel, EnrichApi>() {
      @Override
      public retrofit2.Call<CodesModel> createCall(EnrichApi api) {
        return api.redeemCode(text);
      }

      @Override
      public void onSuccess(CodesModel result) {
        if (getView() != null) {
          getView().showCodes(result.getText());
        }

        // These events are posted outside the view check, so listeners learn of the new code and
        // course even after the screen is gone.
        EventBus.getDefault().post(new PremiumCodeEvent());
        EventBus.getDefault().post(new CourseAddedEvent());
      }

      @Override
      public void onError(Exception error) {
        getView().hideProgress();
      }

      @Override
      public void onStart() {
        getView().hideProgress();
      }
    }, EnrichApi.class);
  }

  /**
   * Stores the fetched premium in preferences before calling onPremiumLoaded, so a view that reads
   * preferences there sees the new value. On error the stored premium stays as it was.
   */
  protected void loadPremium() {
    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<PremiumModel, PremiumApi>() {
      @Override
      public retrofit2.Call<PremiumModel> createCall(PremiumApi api) {
        return api.getPremium();
      }

      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(PremiumModel result) {
        MilerioApplication.getInstance().getPreferences().setUserPremium(result);

        if (getView() != null) {
          getView().onPremiumLoaded();
        }
      }

      @Override
      public void onError(Exception error) {

      }
    }, PremiumApi.class);
  }

  protected void loadPremiums() {
    // The list goes to SimpleCallback's own onSuccess first; the view is only told to show
    // premiums and gets no data.
    final PremiumsListRequest premiumsListRequest = new PremiumsListRequest(new SimpleCallback<ListContainerModel<PremiumsModel>>() {
      @Override
      public void onSuccess(ListContainerModel<PremiumsModel> listContainerModel) {
        super.onSuccess(listContainerModel);

        if (getView() != null) {
          getView().showPremiums();
        }
      }

      @Override
      public void onError(Exception error) {
        super.onError(error);
      }
    });

    premiumsListRequest.execute();
  }
}
