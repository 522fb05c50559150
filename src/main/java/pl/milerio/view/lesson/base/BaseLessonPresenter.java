/*
 * Holds the folder state of a lesson screen and runs its network work: loading the user's folders,
 * creating a folder, checking a remembered folder and creating the lesson. Each request reports to
 * an inner callback, which updates selectedFolder or the preferences and then drives the view
 * through LessonView. The folder list and the selection survive recreation through the saved-state
 * bundle. Subclasses supply onLessonCreated and decide when to call createLesson. All requests are
 * cancelled in onDestroy.
 */
package pl.milerio.view.lesson.base;

import android.os.Bundle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

import app.util.AnalyticsTracker;
import app.util.AppPreferences2;
import app.util.ErrorMessages;
import app.util.events.CourseAddedEvent;

import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;

import retrofit2.Call;

public abstract class BaseLessonPresenter<V extends LessonView> extends ViewPresenter<V> {

	private final AnalyticsTracker.Screen trackingSource;
	private final CreateLessonRequest createLessonRequest;
	private final CreateFolderRequest folderNameRequest;
	private final GetFolderRequest folderByIdRequest;
	protected AppPreferences2 session;
	private FolderModel selectedFolder;
	private List<FolderModel> folders;
	/**
	 * Only the latest folder-list call is kept, because loadFolders overwrites it, so
	 * cancelRequests can cancel only that one.
	 */
	private Call<ListContainerModel<FolderModel>> foldersCall;

	public BaseLessonPresenter(V view, AnalyticsTracker.Screen trackingSource) {
		super(view);
		this.trackingSource = trackingSource;
		createLessonRequest = new CreateLessonRequest(new LessonSaveCallback());
		folderNameRequest = new CreateFolderRequest(new FolderCreateCallback());
		folderByIdRequest = new GetFolderRequest(new FolderFailureCallback());
		session = MilerioApplication.getInstance().getPreferences();
	}

	public void cancelRequests() {
		// Every request is cancelled and detached; the folders call is cancelled only if one was
		// started.
		folderNameRequest.cancelPending();
		folderNameRequest.detach();
		createLessonRequest.cancelPending();
		createLessonRequest.detach();
		folderByIdRequest.cancelPending();
		folderByIdRequest.detach();

		if (foldersCall != null) {
			foldersCall.cancel();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelRequests();
	}

	protected void loadSelectedFolder() {
		// Checks a remembered folder against the server; only a failure has an effect, handled by
		// FolderFailureCallback.
		if (getSelectedFolder() != null) {
			folderByIdRequest.setFolderId(getSelectedFolder().getId());
			folderByIdRequest.load();
		}
	}

	protected FolderModel getSelectedFolder() {
		return selectedFolder;
	}

	protected String getFolderName() {
		return selectedFolder != null ? selectedFolder.getName() : null;
	}

	protected String getLessonTitle() {
		return getView().getLessonTitle();
	}

	protected boolean isPrivate() {
		return getView().isPrivate();
	}

	protected void persistPrivateSetting() {
		MilerioApplication.getInstance().getPreferences().setLastUsedIsLessonPublic(isPrivate());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (selectedFolder != null) {
			outState.putParcelable("STATE_FOLDER", Parcels.wrap(FolderModel.class, selectedFolder));
		}
		if (folders != null) {
			outState.putParcelable("STATE_FOLDERS", Parcels.wrap(folders));
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);

		if (savedState != null) {
			if (savedState.containsKey("STATE_FOLDERS")) {
				folders = Parcels.unwrap(savedState.getParcelable("STATE_FOLDERS"));
				// Folders are restored and shown before the selected folder, so the spinner has an
				// adapter to search when selectFolder runs.
				if (folders != null) {
					getView().showFolders(folders);
				}
			}
			if (savedState.containsKey("STATE_FOLDER")) {
				selectedFolder = Parcels.unwrap(savedState.getParcelable("STATE_FOLDER"));
				getView().selectFolder(selectedFolder);
			}
		}
	}

	/**
	 * notifyViewToShowFolder is false when the choice came from the spinner itself, so the view is
	 * not told to select what it already shows.
	 */
	public void selectFolder(FolderModel selectedFolder, boolean notifyViewToShowFolder) {
		this.selectedFolder = selectedFolder;
		if (notifyViewToShowFolder) {
			getView().selectFolder(selectedFolder);
		}
	}

	protected void createLesson(int lessonColorId, String fabText) {
		// Needs a selected folder; its id and the colour id become the request's folder and
		// category.
		createLessonRequest.setFolderId(selectedFolder.getId());
		createLessonRequest.setCategoryId(lessonColorId);
		createLessonRequest.load();
		// The event label appends fabText, so fabText "Save" gives "new_lesson_click_Save".
		AnalyticsTracker.trackEvent(trackingSource, AnalyticsTracker.Action.CLICK, fabText, "new_lesson_click_" + fabText, null);
	}

	private boolean isPremiumError(Exception exception) {
		if (exception instanceof ApiErrorException) {
			return ((ApiErrorException) exception).isNoPremiumError();
		}

		return false;
	}

	void checkPremiumToggle(boolean currentValue) {
		// currentValue is the private flag from before the tap. Without valid premium, a tap while
		// the lesson is public (false) shows the restriction; a private lesson, or any premium
		// user, gets no action here.
		if (!session.getUserPremium().isValid()) {
			if (!currentValue) {
				AnalyticsTracker.trackEvent(trackingSource, AnalyticsTracker.Action.CLICK, "Private Lesson Toggle:No Premium",
						"create_lesson_priv_lesson_toggle_no_prem", (Integer) null);
				getView().showPrivateRestriction();
			}
		}
	}

	private class LessonSaveCallback implements DataCallback<IdModel> {

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(IdModel idModel) {
			getView().hideProgress();
			// The folder is stored as last used only after the lesson was created.
			MilerioApplication.getInstance().getPreferences().setLastUsedFolder(selectedFolder);
			onLessonCreated(idModel.getId());
		}

		@Override
		public void onError(Exception exception) {
			getView().hideProgress();
			getView().showError(exception);
		}
	}

	protected abstract void onLessonCreated(int lessonId);

	private class FolderCreateCallback implements DataCallback<IdModel> {

		@Override
		public void onStart() {
			getView().showProgress(StringResources.add_lesson_folder_creating_new);
		}

		@Override
		public void onSuccess(IdModel idModel) {
			getView().hideProgress();

			// The new folder is built locally from the returned id and the name that was sent.
			selectedFolder = new FolderModel();
			selectedFolder.setId(idModel.getId());
			selectedFolder.setName(folderNameRequest.getFolderName());

			// Posts CourseAddedEvent on the default EventBus for any subscribers.
			EventBus.getDefault().post(new CourseAddedEvent());

			// The list is reloaded first, so the spinner contains the new folder when selectFolder
			// searches it by id.
			loadFolders(() -> getView().selectFolder(selectedFolder));
		}

		@Override
		public void onError(Exception exception) {
			getView().hideProgress();
			handleError(exception);
		}
	}

	void createFolder(String folderName) {
		folderNameRequest.setFolderName(folderName);
		folderNameRequest.load();
	}

	private void showFlashcardLimit(Exception exception) {
		getView().showPremiumDialog(ErrorMessages.getApiErrorText(exception));
		AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PREMIUM_RESTRICTION, AnalyticsTracker.Action.SHOW,
				"Flashcard limit lesson", "no_premium_show_flashcards_limit_lesson", (Integer) null);
	}

	protected void handleError(Exception exception) {
		// Premium errors open the premium dialog with the API error text; any other error goes to
		// showError.
		if (isPremiumError(exception)) {
			showFlashcardLimit(exception);
		} else {
			getView().showError(exception);
		}
	}

	public void loadFolders(final Runnable callback) {
		foldersCall = MilerioApplication.getInstance().getConnection().enqueue(
				new ApiCallback<ListContainerModel<FolderModel>, FolderApi>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ListContainerModel<FolderModel> result) {
						folders = result.getItems();

						// The view may be gone when the reply arrives; the callback still runs
						// either way.
						if (getView() != null) {
							getView().showFolders(folders);
						}

						if (callback != null) {
							callback.run();
						}
					}

					@Override
					public void onError(Exception error) {
						if (getView() != null) {
							getView().showError(error);
							// A failed load shows the error and then closes the screen.
							getView().closeScreen();
						}
					}

					@Override
					public Call<ListContainerModel<FolderModel>> createCall(FolderApi api) {
						return api.getMyFolders(ImageSizesModel.SIZE_256);
					}
				}, FolderApi.class);
	}

	private class FolderFailureCallback extends SimpleCallback<FolderModel> {
		@Override
		public void onError(Exception exception) {
			// Only API errors clear the selection and the stored last-used folder; other failures
			// leave both unchanged.
			if (exception instanceof ApiErrorException) {
				selectFolder(null, true);
				MilerioApplication.getInstance().getPreferences().setLastUsedFolder(null);
			}
		}
	}
}
