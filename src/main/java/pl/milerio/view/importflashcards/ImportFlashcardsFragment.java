/*
 * Offers several ways to start a lesson: typed text, voice, a web page, or a photo taken with the
 * camera or picked from the gallery. Photo flows open a shared bottom sheet whose two entries are
 * rebound per flow, check the camera or storage permission, and launch the capture or pick with a
 * request code. onActivityResult later routes that code through the presenter to onPhotoLesson or
 * onTextPhotoLesson. A denied permission leads either to a rationale dialog, whose onConfirmed
 * asks again, or to a snackbar linking to app settings. The pending camera URI lives in
 * photoCapture and survives recreation through the saved state bundle.
 */
package pl.milerio.view.importflashcards;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.PhotoStore;
import app.util.ToastHelper;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.dialogs.MessageDialogFragment;
import pl.milerio.view.importflashcards.importtext.ImportTextActivity;
import pl.milerio.view.importflashcards.importtext.ImportTextFragment;
import pl.milerio.view.lesson.create.newl.CreateLessonMethod;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;

/**
 * Every import flow ends in NewLessonActivity, launched with NEW_LESSON_REQUEST, and an OK result
 * from it finishes the hosting activity. Photo URIs pass through the presenter on their way there.
 */
public class ImportFlashcardsFragment extends PresenterFragment<ImportFlashcardsPresenter> implements ImportFlashcardsView, MessageDialogFragment.MessageDialogListener {
    /**
     * All request codes must stay distinct because both result callbacks and onConfirmed switch on
     * them. They must also stay below 65536, since androidx Fragments only carry the lower 16
     * bits. Pairs: TEXT_PHOTO_STORAGE_PERMISSION_REQUEST/TEXT_PHOTO_GALLERY_REQUEST,
     * LESSON_PHOTO_STORAGE_PERMISSION_REQUEST/LESSON_PHOTO_GALLERY_REQUEST,
     * LESSON_PHOTO_CAMERA_PERMISSION_REQUEST/LESSON_PHOTO_CAMERA_REQUEST,
     * TEXT_PHOTO_CAMERA_PERMISSION_REQUEST/TEXT_PHOTO_CAMERA_REQUEST.
     */
    public static final int TEXT_PHOTO_STORAGE_PERMISSION_REQUEST = 5555;
    public static final int LESSON_PHOTO_STORAGE_PERMISSION_REQUEST = 5577;
    public static final int LESSON_PHOTO_CAMERA_PERMISSION_REQUEST = 6655;
    private static final int LESSON_PHOTO_CAMERA_REQUEST = 3355;
    public static final int TEXT_PHOTO_CAMERA_PERMISSION_REQUEST = 6677;
    private static final int IMPORT_TEXT_REQUEST = 1221;
    private static final int TEXT_PHOTO_GALLERY_REQUEST = 4444;
    public static final int NEW_LESSON_REQUEST = 7777;
    private static final int TEXT_PHOTO_CAMERA_REQUEST = 3333;
    private static final int LESSON_PHOTO_GALLERY_REQUEST = 4455;
    /**
     * These view fields are assigned by ImportFlashcardsFragment_ViewBinding and set back to null
     * on unbind, so they are usable only while the binding is live.
     */
    LinearLayoutCompat bottom_sheet;
    TextView tvSelectFromCamera;
    TextView tvSelectFromGallery;
    /**
     * Dims the screen behind the bottom sheet. Its alpha follows the sheet through the callback in
     * initViews, and tapping it collapses the sheet.
     */
    View overlay;
    /**
     * Holds the URI handed to the camera app while a capture is in progress. A recreated fragment
     * gets a new instance here, which is why restoredPhotoUri exists.
     */
    private PhotoStore photoCapture = new PhotoStore();
    private static final String KEY_PHOTO_URI = "photo_capture_uri";
    /**
     * URI read back from saved state in onCreate. It is used only when photoCapture has none, and
     * it is cleared together with photoCapture after each activity result.
     */
    private Uri restoredPhotoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null, so restoredPhotoUri stays null.
        if (savedInstanceState != null) {
            restoredPhotoUri = savedInstanceState.getParcelable(KEY_PHOTO_URI);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live URI or, failing that, the one restored earlier, so a second recreation
        // while the camera is still open keeps the same URI. With neither present, null is stored.
        outState.putParcelable(KEY_PHOTO_URI, capturedPhotoUri());
    }

    /**
     * Prefers the store's current URI over the restored one. It returns null when neither exists,
     * and the camera cases in onActivityResult then forward nothing.
     */
    private Uri capturedPhotoUri() {
        Uri uri = photoCapture.getPhotoUri();
        return uri != null ? uri : restoredPhotoUri;
    }

    @Override
    public void onTextPhotoLesson(Uri photoUri, CreateLessonMethod method) {
        // Uses NEW_LESSON_REQUEST, so an OK result closes this screen, the same as onPhotoLesson.
        startActivityForResult(new NewLessonActivity.NewLessonIntentBuilder(MilerioApplication.getInstance(), photoUri, method), NEW_LESSON_REQUEST);
    }

    /**
     * Shares TEXT_PHOTO_GALLERY_REQUEST with the gallery choice in clTakePhotoClick, so both
     * end in TAKE_A_TEXT_PHOTO.
     */
    public void clGalleryClick() {
        // Goes through the presenter, which opens the gallery only after checkGalleryPermission
        // returns true; otherwise the permission or rationale path resumes the pick later.
        getPresenter().onPickRequest(TEXT_PHOTO_GALLERY_REQUEST);

    }

    public void clLessonFromPhotoClick() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.SMART_IMPORT, AnalyticsTracker.Action.CLICK,
                "Lesson from photo", "fab_add_click_lesson_from_photo", null);
        // The two sheet entries are shared with clTakePhotoClick and rebound on every call, so a
        // tap follows whichever button opened the sheet last. Here the camera uses
        // LESSON_PHOTO_CAMERA_REQUEST and the gallery uses LESSON_PHOTO_GALLERY_REQUEST, and both
        // lead to FROM_PHOTO.
        tvSelectFromCamera.setOnClickListener(view -> {
            // The sheet is hidden before the permission check, so a denied permission leaves it
            // closed.
            BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_HIDDEN);
            requestCameraThenOpen(LESSON_PHOTO_CAMERA_REQUEST);
        });

        tvSelectFromGallery.setOnClickListener(view -> {
            BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_HIDDEN);
            getPresenter().onPickRequest(LESSON_PHOTO_GALLERY_REQUEST);
        });
        // Expanding the sheet triggers the callback set in initViews, which shows the overlay.
        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void clRecordClick() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.SMART_IMPORT, AnalyticsTracker.Action.CLICK,
                "Record import", "fab_add_click_record_import", null);
        // The voice flow needs no photo or permission step here and goes straight to the new
        // lesson screen.
        startActivityForResult(new NewLessonActivity.NewLessonIntentBuilder(MilerioApplication.getInstance(), CreateLessonMethod.BY_VOICE), NEW_LESSON_REQUEST);
    }

    public void clTakePhotoClick() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.SMART_IMPORT, AnalyticsTracker.Action.CLICK,
                "Ocr", "fab_add_click_ocr", null);
        // This flow uses TEXT_PHOTO_CAMERA_REQUEST for the camera and TEXT_PHOTO_GALLERY_REQUEST
        // for the gallery, and both lead to TAKE_A_TEXT_PHOTO.
        tvSelectFromCamera.setOnClickListener(view -> {
            BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_HIDDEN);
            requestCameraThenOpen(TEXT_PHOTO_CAMERA_REQUEST);
        });

        tvSelectFromGallery.setOnClickListener(view -> {
            BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_HIDDEN);
            getPresenter().onPickRequest(TEXT_PHOTO_GALLERY_REQUEST);
        });
        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void clTextImportClick() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.SMART_IMPORT, AnalyticsTracker.Action.CLICK,
                "Text import", "fab_add_click_text_import", null);
        // The typed text comes back in the result extras under ImportTextFragment.extraTextKey and
        // is handled in onActivityResult.
        startActivityForResult(new ImportTextActivity.ImportTextIntent(getActivity()), IMPORT_TEXT_REQUEST);
    }

    public void clWebImport() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.SMART_IMPORT, AnalyticsTracker.Action.CLICK,
                "Web import", "fab_add_click_web_import", null);
        // Opens the default import page in whichever app handles ACTION_VIEW. It is started
        // without a request code, so no result returns and this screen stays open.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getString(StringResources.import_default_webpage)));
        startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results skip all routing, including NEW_LESSON_REQUEST, so a cancelled new lesson
        // leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMPORT_TEXT_REQUEST:
                    // The text is passed to a new lesson under NEW_LESSON_REQUEST, so an OK result
                    // from that lesson also closes this screen.
                    String text = data.getExtras().getString(ImportTextFragment.extraTextKey);
                    startActivityForResult(new NewLessonActivity.NewLessonIntentBuilder(MilerioApplication.getInstance(), text), NEW_LESSON_REQUEST);
                    break;
                case TEXT_PHOTO_CAMERA_REQUEST:
                    // Camera cases take the URI from capturedPhotoUri, the one passed as
                    // EXTRA_OUTPUT in launchCamera, and do not read it from data.
                    Uri capturedUri = capturedPhotoUri();
                    if (capturedUri != null) {
                        // This text-photo camera result goes through forwardPhotoUri and ends in
                        // onPhotoLesson, while the lesson-photo case below uses
                        // forwardTextPhotoUri and ends in onTextPhotoLesson.
                        getPresenter().forwardPhotoUri(capturedUri, CreateLessonMethod.TAKE_A_TEXT_PHOTO);
                    }
                    break;
                case LESSON_PHOTO_CAMERA_REQUEST:
                    Uri uri = capturedPhotoUri();
                    if (uri != null) {
                        getPresenter().forwardTextPhotoUri(uri, CreateLessonMethod.FROM_PHOTO);
                    }
                    break;
                case TEXT_PHOTO_GALLERY_REQUEST:
                    // Gallery cases take the picked URI from data; when it is null, nothing is
                    // forwarded.
                    if (data.getData() != null) {
                        getPresenter().forwardPhotoUri(data.getData(), CreateLessonMethod.TAKE_A_TEXT_PHOTO);
                    }
                    break;
                case NEW_LESSON_REQUEST:
                    // Finishing the activity also ends this fragment and leaves the import screen.
                    getActivity().finish();
                    break;
                case LESSON_PHOTO_GALLERY_REQUEST:

                    if (data.getData() != null) {
                        getPresenter().forwardTextPhotoUri(data.getData(), CreateLessonMethod.FROM_PHOTO);
                    }
                    break;

                default:
                    break;
            }
        }
        // Runs for every result, OK or not and whatever the code, so a pending capture URI is
        // dropped as soon as any result arrives.
        photoCapture.clear();
        restoredPhotoUri = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case TEXT_PHOTO_STORAGE_PERMISSION_REQUEST:
            case LESSON_PHOTO_STORAGE_PERMISSION_REQUEST:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Maps the storage code back to its gallery code (for example 5577 becomes
                    // 4455) and repeats the presenter's permission check before the gallery opens.
                    getPresenter().onPickRequest(requestCode == TEXT_PHOTO_STORAGE_PERMISSION_REQUEST ? TEXT_PHOTO_GALLERY_REQUEST : LESSON_PHOTO_GALLERY_REQUEST);
                } else {
                    // The snackbar's action opens this app's settings page, where the permission
                    // can be granted by hand.
                    showPermissionSnackbar(StringResources.no_permission_for_choosing_photo);
                }
                break;
            case LESSON_PHOTO_CAMERA_PERMISSION_REQUEST:
            case TEXT_PHOTO_CAMERA_PERMISSION_REQUEST:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Restores the capture code: TEXT_PHOTO_CAMERA_PERMISSION_REQUEST maps to
                    // TEXT_PHOTO_CAMERA_REQUEST, anything else to LESSON_PHOTO_CAMERA_REQUEST. The
                    // permission is checked again on the way.
                    requestCameraThenOpen(requestCode == TEXT_PHOTO_CAMERA_PERMISSION_REQUEST ? TEXT_PHOTO_CAMERA_REQUEST : LESSON_PHOTO_CAMERA_REQUEST);
                } else {
                    showPermissionSnackbar(StringResources.no_permission_for_flashcard_from_camera);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void openGallery(int requestCode) {
        // The presenter calls this only after checkGalleryPermission has returned true.
        startGalleryPick(requestCode);
    }

    private void launchCamera(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing happens and no message is shown.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                // The store creates and keeps the target URI, which capturedPhotoUri later reads;
                // an IOException here stops before any app is started.
                Uri uri = photoCapture.createPhotoUri(getContext());

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                List<ResolveInfo> resolvedIntentActivities = getContext().getPackageManager().
                        queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // Grants read and write on the URI to every app that can take the capture, because
                // the user may pick any of them and that app must write the photo there.
                for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                    String packageName = resolvedIntentInfo.activityInfo.packageName;
                    getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }


                // The request code passed in decides which branch of onActivityResult handles the
                // photo.
                startActivityForResult(takePictureIntent, requestCode);
            } catch (IOException e) {
                ToastHelper.showToast(getActivity(), StringResources.open_photo_failed, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public boolean checkGalleryPermission(int requestCode) {
        // Returns false whenever the permission is missing, so the caller must not open the
        // gallery. When a rationale is due, the dialog carries the pick code into onConfirmed.
        // Codes other than TEXT_PHOTO_GALLERY_REQUEST and LESSON_PHOTO_GALLERY_REQUEST trigger no
        // request at all.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // True when the user has denied the permission before without choosing not to be asked
            // again.
            final boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (shouldShowRequestPermissionRationale) {
                // Example: code 4444 with no rationale requests storage with 5555; with a
                // rationale, the dialog carries 4444 and onConfirmed maps it to 5555.
                showErrorDialog(StringResources.no_permission_for_choosing_photo, requestCode);
            } else if ((requestCode == TEXT_PHOTO_GALLERY_REQUEST) || (requestCode == LESSON_PHOTO_GALLERY_REQUEST)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        requestCode == TEXT_PHOTO_GALLERY_REQUEST ? TEXT_PHOTO_STORAGE_PERMISSION_REQUEST : LESSON_PHOTO_STORAGE_PERMISSION_REQUEST);
            }

            return false;
        }
        return true;
    }

    /**
     * Unlike the gallery check, this receives the permission code itself (6655 or 6677) and passes
     * it unchanged to the request or the rationale dialog. That way onRequestPermissionsResult and
     * onConfirmed both see a camera permission code. Returns false while the permission is
     * missing.
     */
    public boolean checkCameraPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            if (shouldShowRequestPermissionRationale) {
                showErrorDialog(StringResources.no_permission_for_flashcard_from_camera, requestCode);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            }
            return false;
        }
        return true;
    }

    private void requestCameraThenOpen(int requestCode) {
        // Converts the capture code to its permission code so onRequestPermissionsResult can
        // convert it back. Example: TEXT_PHOTO_CAMERA_REQUEST becomes
        // TEXT_PHOTO_CAMERA_PERMISSION_REQUEST.
        if (!checkCameraPermission(requestCode == TEXT_PHOTO_CAMERA_REQUEST ? TEXT_PHOTO_CAMERA_PERMISSION_REQUEST : LESSON_PHOTO_CAMERA_PERMISSION_REQUEST)) return;
        // Reached only when the camera permission is already granted.
        launchCamera(requestCode);
    }

    private void showErrorDialog(@StringRes int messageId, int requestCode) {
        // The dialog gets requestCode and has this fragment as its target with the same code.
        // onConfirmed expects that code to be either a gallery code or a camera permission code.
        MessageDialogFragment dialog = MessageDialogFragment.newInstanceWithRequestCode(StringResources.warning, getString(messageId), requestCode);
        dialog.setTargetFragment(this, requestCode);
        dialog.show(getFragmentManager(), "DIALOG_ERROR");
    }

    private void showPermissionSnackbar(int messageResId) {
        String messageText = getString(messageResId);
        String actionTxt = getString(StringResources.no_permissions_go_to_settings);

        // Anchored to a sheet entry view; the message and the settings hint are joined with one
        // space.
        Snackbar snackbar = Snackbar.make(tvSelectFromGallery, String.format(Locale.getDefault(), "%s %s", messageText, actionTxt), Snackbar.LENGTH_LONG);
        snackbar.setAction(StringResources.action_label_permission_settings, view -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        // The text view lookup may find nothing, hence the null check before the line limit is
        // raised so long messages are not cut off.
        TextView textView = snackbar.getView().findViewById(IdRes.snackbar_text);
        if (textView != null) {
            textView.setMaxLines(5);  // show multiple lines
        }
        snackbar.show();

    }

    private void startGalleryPick(int requestCode) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // As with the camera, nothing happens if no gallery app resolves; an
        // ActivityNotFoundException at launch becomes a toast through showError.
        if (pickPhoto.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                startActivityForResult(pickPhoto, requestCode);
            } catch (ActivityNotFoundException e) {
                showError(e);
            }
        }
    }

    public void showError(Exception e) {
        // The message text comes from ErrorMessages for the given exception.
        ToastHelper.showToastText(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_import_flashcards;
    }

    @Override
    public void initViews(View view, Bundle state) {
        // Keeps the overlay in step with the sheet: fully shown when expanded, hidden in any other
        // settled state, and faded by the slide offset while dragging.
        BottomSheetBehavior.from(bottom_sheet).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    overlay.setAlpha(0f);
                    overlay.setVisibility(View.GONE);
                } else {
                    overlay.setVisibility(View.VISIBLE);
                    overlay.setAlpha(1f);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // An offset of 0 is the collapsed height and 1 is expanded, so the overlay turns
                // visible only above collapsed; halfway up, 0.5 gives half opacity.
                if (slideOffset > 0) {
                    overlay.setVisibility(View.VISIBLE);
                }
                overlay.setAlpha(slideOffset);
            }
        });
    }


    public void overlayClick() {
        // Collapses rather than hides the sheet; the state callback then hides the overlay.
        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onConfirmed(int requestCode) {
        // Turns the dialog's code back into a permission request: a gallery code such as 4455 asks
        // for storage with 5577, and a camera permission code is reused as it is. Any other code
        // does nothing.
        if ((requestCode == TEXT_PHOTO_GALLERY_REQUEST) || (requestCode == LESSON_PHOTO_GALLERY_REQUEST)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    requestCode == TEXT_PHOTO_GALLERY_REQUEST ? TEXT_PHOTO_STORAGE_PERMISSION_REQUEST : LESSON_PHOTO_STORAGE_PERMISSION_REQUEST);
        }
        if ((requestCode == TEXT_PHOTO_CAMERA_PERMISSION_REQUEST) || (requestCode == LESSON_PHOTO_CAMERA_PERMISSION_REQUEST)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }


    @Override
    protected ImportFlashcardsPresenter createPresenter() {
        // The presenter holds this fragment as its view, so permission checks and lesson launches
        // come back through ImportFlashcardsView.
        return new ImportFlashcardsPresenter(this);
    }

    @Override
    public void onPhotoLesson(Uri photoUri, CreateLessonMethod method) {
        // Uses NEW_LESSON_REQUEST, so an OK result from the new lesson closes this screen.
        startActivityForResult(new NewLessonActivity.NewLessonIntentBuilder(MilerioApplication.getInstance(), photoUri, method), NEW_LESSON_REQUEST);
    }


}
