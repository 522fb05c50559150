/*
 * Loads and shows one course's detail screen through chained network calls: the course itself,
 * then the premium offer, then payment prices, then the matching folder, each step started from
 * the previous step's success callback. Each loading request picks a signed-in or public endpoint
 * by whether the stored preferences hold a user email. The presenter registers with EventBus on
 * construction and reloads the course when purchase or premium events arrive; onDestroy
 * unregisters it and cancels the calls it keeps. Join, unhide and premium-access actions end by
 * reloading the course through resetCourse.
 */
package pl.milerio.view.course.professional.detail;

import android.graphics.Color;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppPreferences2;
import app.util.PromotionUtils;
import app.util.event.ItemPurchasedEvent;
import app.util.events.CourseAddedEvent;
import app.util.events.CourseUpdatedEvent;
import app.util.events.PremiumCodeEvent;
import app.util.events.RefreshCoursesEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BasePresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.CoursesCallback;
import pl.milerio.connection.api.CourseApi;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.api.PaymentApi;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.CoursesContainerModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ImageTypeModel;
import pl.milerio.connection.model.JoinCourseModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceItemModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.PricesContainerModel;
import pl.milerio.view.course.UpdateCourseTask;
import pl.milerio.view.login.PremiumRequest;

public class CourseDetailPresenter extends BasePresenter {

  private final ProfessionalCourseDetailView view;
  private final int courseId;
  /**
   * Null until loadCourse succeeds and again during resetCourse; loadPrices and loadFolder
   * dereference it, so they must run only after a course has loaded.
   */
  private CourseModel course;

  private FolderModel folder;
  private PremiumsModel premiums;
  private List<PriceModel> prices;

  private UpdateCourseTask folderPresenter;
  /**
   * These references are kept only so onDestroy can cancel them; each new request overwrites the
   * old reference, so only the latest call of each kind is cancelled.
   */
  private Call<JoinCourseModel> joinCall;
  private Call<CourseModel> courseCall;
  private Call<PricesContainerModel> pricesCall;
  private ApiCall<CoursesContainerModel> coursesCall;
  AppPreferences2 session;

  CourseDetailPresenter(ProfessionalCourseDetailView view, int courseId) {
    Color.parseColor("#6E6E6E");

    session = MilerioApplication.getInstance().getPreferences();
    this.view = view;
    this.courseId = courseId;
    AnalyticsTracker.trackScreen("Course Content");
    // Registration here is paired with the unregister in onDestroy; the subscriber methods below
    // run on the main thread.
    EventBus.getDefault().register(this);
  }

  /**
   * Second step of the chain: fetches the premium offers through the cached connection, then
   * continues with loadPrices.
   */
  private void loadPremiums() {
    AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
    MilerioApplication.getInstance().getConnection().enqueueCached(new CoursesCallback<ListContainerModel<PremiumsModel>, PremiumApi>() {
      @Override
      public ApiCall<ListContainerModel<PremiumsModel>> createCall(PremiumApi api) {
        if (preferences.hasUserEmail()) {
          return api.getPremiumsCall();
        } else {
          return api.getPremiumsPublicCall();
        }
      }

      @Override
      public void onSuccess(ListContainerModel<PremiumsModel> data, String warning) {
        // Only the first entry is kept; the list must hold at least one item or get(0) throws.
        premiums = data.getItems().get(0);
        loadPrices();
      }

      @Override
      public void onError(Exception e) {
        if (view != null) {
          view.hideProgress();
          view.showError(e);
        }
      }

      @Override
      public void onCancelled() {

      }
    }, PremiumApi.class, false);
  }

  private void loadPrices() {
    pricesCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<PricesContainerModel, PaymentApi>() {

      @Override
      public Call<PricesContainerModel> createCall(PaymentApi api) {
        if (session.hasUserEmail()) {
          return api.getPayuPrices();
        } else {
          return api.getPayuPricesPublic();
        }
      }

      @Override
      public void onSuccess(PricesContainerModel model) {
        // coursePrice collects the course's own prices, and prices collects the premium offer's
        // prices; both are rebuilt from scratch on each response.
        List<PriceModel> coursePrice = new ArrayList<>();
        prices = new ArrayList<>();
        // Each item links a product id (jnId) to a price id, and matching prices are copied, so an
        // item listed twice adds the same price twice. Example: course jnId 7, premium jnId 9,
        // items 7→3 and 9→4: price 3 goes to coursePrice, and price 4 goes to prices if it passes
        // the filter below.
        for (PriceItemModel item : model.getItems()) {
          if (item.getJnId() == course.getJnId()) {
            for (PriceModel priceModel : model.getPrices()) {
              if (priceModel.getId() == item.getPriceId()) {
                coursePrice.add(priceModel);
              }
            }
          }
          if (premiums != null) {
            // Promotion mode is on if either the premium offer flags it or PromotionUtils reports
            // an active premium promotion; it changes which subscription prices are kept.
            boolean promoEnabled = premiums.isPromoEnabled() || PromotionUtils.isPremiumActive();
            if (item.getJnId() == premiums.getJnId()) {
              for (PriceModel priceModel : model.getPrices()) {
                if (priceModel.getId() == item.getPriceId()) {
                  if (promoEnabled) {
                    // price promo detect
                    if (priceModel.isPromoSubscription() || (priceModel.isSubscription() && priceModel.getPeriod().equals("month")) || priceModel.isForeverPeriod()) {
                      prices.add(priceModel);
                    }
                  } else {
                    // Without promotion, a subscription of any period qualifies, as do
                    // forever-period prices.
                    if (priceModel.isSubscription() || priceModel.isForeverPeriod()) {
                      prices.add(priceModel);
                    }
                  }
                }
              }
            }
          }
        }
        // The course's own prices are stored on the model before the chain moves on to loadFolder.
        course.setPrices(coursePrice);

        loadFolder();
      }

      @Override
      public void onError(Exception e) {
        view.hideProgress();
        view.showError(e);
      }

      @Override
      public void onCancelled() {

      }
    }, PaymentApi.class);
  }

  private void loadFolder() {
    coursesCall = MilerioApplication.getInstance().getConnection().enqueueCached(new CoursesCallback<CoursesContainerModel, FolderApi>() {
      @Override
      public ApiCall<CoursesContainerModel> createCall(FolderApi api) {
        // Signed-in users get folders filtered by PNG image type; both variants request 256-size
        // images with the "all" filter.
        if (session.hasUserEmail()) {

          return api.getPublicFoldersByType(ImageTypeModel.TYPE_PNG, ImageSizesModel.SIZE_256, "all");
        } else {
          return api.getPublicFolders(ImageSizesModel.SIZE_256, "all");
        }
      }

      @Override
      public void onSuccess(CoursesContainerModel model, String message) {
        // Without a break, the last matching folder wins; if nothing matches, the previously
        // stored folder stays.
        for (FolderModel folder : model.getItems()) {
          if (folder.getCourseId() == course.getId()) {
            CourseDetailPresenter.this.folder = folder;
          }
        }
        if (CourseDetailPresenter.this.view != null) {
          // The chain ends here, so progress is hidden only after the course is shown.
          view.showCourse(course, folder, premiums, prices);
          view.hideProgress();
        }
      }

      @Override
      public void onError(Exception e) {
        if (CourseDetailPresenter.this.view != null) {
          view.hideProgress();
          view.showError(e);
        }
      }

      @Override
      public void onCancelled() {

      }
    }, FolderApi.class, false);
  }

  /**
   * Clearing course first makes getCourseName return an empty string and getCourse return null
   * until the reload succeeds.
   */
  private void resetCourse(){
    course = null;
    loadCourse();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBuyCourseMeagapckEvent(ItemPurchasedEvent event) {
    // A null course id is skipped before the unboxing comparison; course is dereferenced here, so
    // a loaded course is assumed.
    if (event.getCourseId() != null && event.getCourseId() == course.getId()) {
        loadCourse();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBuyPremium(PremiumCodeEvent event) {
    // Reloads only when AppEnvironment reports premium as active after the code event.
    if (AppEnvironment.hasPremium()) loadCourse();
  }

  public CourseModel getCourse() {
    return course;
  }

  public String getCourseName() {
    if (course != null) {
      return course.getName();
    }

    return "";
  }

  public FolderModel getFolder() {
    return folder;
  }

  public List<PriceModel> getPrices() {
    return prices;
  }

  public PremiumsModel getPremiums() {
    return premiums;
  }

  /**
   * Entry point of the chain, called from onCreate, resetCourse and the event handlers. On
   * success, if the course has prices and folder, premiums and prices are all already set (through
   * the setters or an earlier run), the view is shown at once. Otherwise the full chain runs from
   * loadPremiums. A null body only hides progress.
   */
  public void loadCourse() {
    view.showProgress(StringResources.please_wait);
    courseCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<CourseModel, CourseApi>() {
      @Override
      public Call<CourseModel> createCall(CourseApi api) {
        if (session.hasUserEmail()) {
          return api.getCourse(courseId, ImageSizesModel.SIZE_256);
        } else {
          return api.getCoursePublic(courseId, ImageSizesModel.SIZE_256);
        }
      }

      @Override
      public void onSuccess(CourseModel model) {
        course = model;
        if (course != null) {
          if (CourseDetailPresenter.this.course.hasPrices() && folder != null && premiums != null && prices != null) {
            view.showCourse(model, folder, premiums, prices);
            view.hideProgress();
          } else {
            loadPremiums();
          }
        } else {
          view.hideProgress();
        }
      }

      @Override
      public void onError(Exception e) {
        view.hideProgress();
        view.showError(e);
      }

      @Override
      public void onCancelled() {
        // Cancellation still hides the progress shown at the start.
        view.hideProgress();
      }
    }, CourseApi.class);
  }

  /**
   * Asks the server to select premium for this single course by sending the id list as JSON, so
   * courseId 42 becomes "[42]". A success runs PremiumRequest, whose result is stored in
   * preferences before other screens are told to refresh and the course is reloaded.
   */
  public void loadPremiumAccess() {
    view.showProgress(StringResources.please_wait);
    List<Integer> ids = new ArrayList<>();
    ids.add(courseId);
    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<String, PremiumApi>() {
      @Override
      public Call<String> createCall(PremiumApi api) {
        return api.selectPremiums(new com.google.gson.Gson().toJson(ids));
      }

      @Override
      public void onSuccess(String cod) {
        new PremiumRequest(new SimpleCallback<PremiumModel>() {
          @Override
          public void onSuccess(PremiumModel data) {
            MilerioApplication.getInstance().getPreferences().setUserPremium(data);
            EventBus.getDefault().post(new CourseAddedEvent());
            EventBus.getDefault().post(new RefreshCoursesEvent());
            view.hideProgress();
            resetCourse();
          }

          @Override
          public void onError(Exception e) {
            // Only ApiErrorException is shown to the user; any other failure just ends the
            // progress.
            if (e instanceof ApiErrorException) {
              view.showError(e);
            }
            view.hideProgress();
          }
        }).execute();
      }

      @Override
      public void onError(Exception e) {
        if (e instanceof ApiErrorException) {
          view.showError(e);
        }
        view.hideProgress();
      }

      @Override
      public void onCancelled() {
        view.hideProgress();
      }
    }, PremiumApi.class);
  }


  /**
   * Prefilling folder together with premiums, prices and a course that has prices lets loadCourse
   * skip the follow-up requests.
   */
  public void setFolder(FolderModel folder) {
    this.folder = folder;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadCourse();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Unregistering stops EventBus from delivering purchase and premium events to this presenter
    // after the screen is gone.
    EventBus.getDefault().unregister(this);

    if (joinCall != null) {
      joinCall.cancel();
    }

    if (folderPresenter != null) {
      folderPresenter.cancelPending();
    }

    if (courseCall != null) {
      courseCall.cancel();
    }

    if (pricesCall != null) {
      pricesCall.cancel();
    }

    if (coursesCall != null) {
      coursesCall.cancel();
    }
  }

  /**
   * The task is given the folder and a false public flag before execute; UnhideFolderCallback
   * handles its progress and result.
   */
  public void unhideFolder(FolderModel folderToUnhide) {
    folderPresenter = new UpdateCourseTask(new UnhideFolderCallback(folderToUnhide));
    folderPresenter.setFolder(folderToUnhide);
    folderPresenter.setPublicFlag(false);
    folderPresenter.execute();
  }

  /**
   * join and showMessage choose the feedback. Join with showMessage shows the unlock message and
   * posts CourseAddedEvent, join without it shows nothing, and join false shows the join prompt.
   * Every success posts RefreshCoursesEvent and reloads the course, and that reload shows
   * progress.
   */
  public void joinCourse(final boolean join, boolean showMessage) {
    joinCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<JoinCourseModel, CourseApi>() {
      @Override
      public Call<JoinCourseModel> createCall(CourseApi api) {
        return api.joinCourse(courseId);
      }

      @Override
      public void onSuccess(JoinCourseModel feedbackModel) {
        if (join) {
          if (showMessage) {
            view.showCourseUnlocked();
            EventBus.getDefault().post(new CourseAddedEvent());
          }
        } else {
          view.showJoinPrompt();
        }
        EventBus.getDefault().post(new RefreshCoursesEvent());
        resetCourse();
      }

      @Override
      public void onError(Exception e) {
        view.hideProgress();
        view.showError(e);
      }

      @Override
      public void onCancelled() {

      }
    }, CourseApi.class);
  }

  /**
   * Setting the course does not refresh the view; the next loadCourse replaces it with the server
   * copy.
   */
  public void setCourse(CourseModel course) {
    this.course = course;
  }

  public void setPremiums(PremiumsModel premiums){
    this.premiums = premiums;
  }

  public void setPrices(List<PriceModel> prices){
    this.prices = prices;
  }

  /**
   * Reacts to the unhide task: it shows progress when the task starts, and on success it marks the
   * folder visible locally, refreshes the view, notifies listeners and reloads the course.
   */
  private class UnhideFolderCallback implements DataCallback<Void> {

    private FolderModel folder;

    public UnhideFolderCallback(FolderModel folder) {
      this.folder = folder;
    }

    @Override
    public void onStart() {
      view.showProgress(StringResources.please_wait);
    }

    @Override
    public void onSuccess(Void data) {
      folder.setHidden(false);
      view.hideProgress();
      view.refreshFolder();
      // the event carries the presenter's folder, not the one just unhidden
      EventBus.getDefault().post(new CourseUpdatedEvent(CourseDetailPresenter.this.folder, false));
      EventBus.getDefault().post(new CourseAddedEvent());
      resetCourse();
    }

    @Override
    public void onError(Exception e) {
      view.hideProgress();
      view.showError(e);
    }
  }
}
