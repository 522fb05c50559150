/*
 * Runs the shared sign-in sequence for login screens: a token request followed by a chain of
 * asynchronous steps, each started from the previous step's success callback and ending in
 * view.onEvent. The steps run in this order: token, premium status, then the language list and
 * interface language (the branch depends on the cache), the language-and-level map, default
 * languages when premium can be purchased, the premium list, and a remote-config fetch. A failure
 * at any step stops the chain and reports through view.onResult(false) and view.onError. Each
 * pending request is kept in a field so onDestroy can cancel it, and the install referrer is read
 * once at construction.
 */
package pl.milerio.view.login;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;

import com.crashlytics.android.answers.LoginEvent;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;
import java.util.Map;

import app.util.AnalyticsTracker;
import app.util.AppPreferences2;
import app.util.DataManager;
import app.util.ReminderScheduler;
import app.util.RemoteConfig;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.mvp.BasePresenter;
import pl.milerio.base.mvp.EventCallback;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.guest.GuestDataCleaner;
import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.ReferrerModel;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.view.lesson.create.newl.DefaultLanguagesRequest;
import pl.milerio.view.splash.LanguageListLoader;

/**
 * Subclasses start the sequence by calling performTokenLogin. The view passed to the constructor
 * receives the progress flag, any errors and the final onEvent.
 */
public abstract class AbstractLoginPresenter extends BasePresenter {


    private EventCallback view;
    private final AppPreferences2 prefs;
    /**
     * Taken from the constructor and may be null, as LoginPresenter passes null. It is only used
     * when non-empty, as the extra referrer in serializeReferrer.
     */
    private final String referrer;
    /**
     * Both language-loading methods reassign this field, so onDestroy cancels only the most
     * recently created loader.
     */
    private LanguageListLoader languagesLoader;
    private retrofit2.Call<TokenModel> tokenCall;
    private retrofit2.Call<PremiumModel> premiumCall;
    private retrofit2.Call<Void> interfaceLangCall;
    private DefaultLanguagesRequest defaultLanguagesLoader;
    private PremiumsListRequest premiumsLoader;
    private retrofit2.Call<Map<String, String>> configCall;
    /**
     * Filled in later by the install-referrer listener. It stays null until then, and stays null
     * for good if setup does not report success or reading the details throws.
     */
    private ReferrerModel referrerModel;

    public AbstractLoginPresenter(EventCallback view, final String referrer, Context context) {
        this.view = view;
        this.referrer = referrer;

        prefs = MilerioApplication.getInstance().getPreferences();

        // The referrer connection starts here, but its result arrives later on the listener, so
        // referrerModel may still be null when a subclass first reads it.
        initInstallReferrer(context);
    }

    private void cancelTokenCall() {
        if (tokenCall != null) {
            tokenCall.cancel();
        }
    }

    private void cancelPremiumCall() {
        if (premiumCall != null) {
            premiumCall.cancel();
        }
    }

    /**
     * Cancels every call and loader kept in the fields. Fields for steps that never started are
     * still null and are skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTokenCall();
        cancelPremiumCall();

        if (languagesLoader != null) {
            languagesLoader.cancelPending();
        }

        if (interfaceLangCall != null) {
            interfaceLangCall.cancel();
        }

        if (configCall != null) {
            configCall.cancel();
        }

        if (defaultLanguagesLoader != null) {
            defaultLanguagesLoader.cancelPending();
        }

        if (premiumsLoader != null) {
            premiumsLoader.cancelPending();
        }
    }

    public String getReferrer() {
        return this.referrer;
    }

    /**
     * Attaches the constructor referrer to the install-referrer details only when both exist, then
     * serialises the model. For example, referrer "abc" with a loaded model gives JSON of the
     * model including "abc", while a null model ignores the referrer entirely.
     */
    protected String serializeReferrer() {
        if (!TextUtils.isEmpty(referrer) && referrerModel != null) {
            referrerModel.setExtraReferrer(referrer);
        }
        // If referrerModel is still null, Gson serialises it as the JSON null literal.
        return new com.google.gson.Gson().toJson(referrerModel);
    }

    /**
     * The firstLogin argument is sent to the login endpoint. isRegister, eventName and
     * gAuActionName are handed to fetchPremium in its firstLogin, email and password slots, and
     * from there reach view.onEvent. guest selects the merge endpoint and the guest cleanup.
     */
    protected void performTokenLogin(final String email,
                                     final String password,
                                     final boolean firstLogin,
                                     final String eventName,
                                     final String gAuActionName,
                                     final boolean isRegister,
                                     final boolean guest) {
        // Turns the view's progress on before the request. Only the error paths turn it off here;
        // on success the chain ends in view.onEvent, and LoginFragment hides progress there
        // itself.
        view.onResult(true);
        tokenCall = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<TokenModel, UserApi>() {
            @Override
            public void onSuccess(TokenModel result) {
                // The Answers login event is logged only when Fabric has been initialised;
                // otherwise the logging is skipped.
                if (io.fabric.sdk.android.Fabric.isInitialized()) {
                    com.crashlytics.android.answers.Answers answers = com.crashlytics.android.answers.Answers.getInstance();
                    LoginEvent loginEvent = new LoginEvent();
                    loginEvent.putMethod("standard");
                    loginEvent.putSuccess(true);
                    answers.logLogin(loginEvent);
                }

                // Local guest data is wiped and the guest flag cleared only after the server
                // accepted the login. A failed merge therefore leaves the guest state untouched.
                if (guest) {
                    GuestDataCleaner.clear(MilerioApplication.getInstance().getApplicationContext());
                    MilerioApplication.getInstance().getPreferences().setGuest(false);
                }

                // Token and credentials are stored before the premium step starts, so they stay
                // saved even if a later step fails.
                prefs.saveToken(result);
                prefs.saveEmailLogin(email, password);

                fetchPremium(isRegister, eventName, gAuActionName);
            }

            @Override
            public void onError(Exception e) {
                view.onResult(false);
                view.onError(e);
                if (io.fabric.sdk.android.Fabric.isInitialized()) {
                    com.crashlytics.android.answers.Answers answers = com.crashlytics.android.answers.Answers.getInstance();
                    LoginEvent loginEvent = new LoginEvent();
                    loginEvent.putMethod("standard");
                    loginEvent.putSuccess(false);
                    answers.logLogin(loginEvent);
                }
            }

            @Override
            public retrofit2.Call<TokenModel> createCall(UserApi service) {
                // Both endpoints receive the same credentials and first-login flag plus the
                // current Firebase messaging token. The guest variant merges the guest account
                // into the logged-in one.
                if (guest) {
                    return service.mergeGuestLogin(email, password, firstLogin, FirebaseInstanceId.getInstance().getToken());
                } else {
                    return service.login(email, password, firstLogin, FirebaseInstanceId.getInstance().getToken());
                }
            }

            @Override
            public void onStart() {

            }
        }, UserApi.class);
    }

    /**
     * Stores the premium status and username, sets up reminders, analytics and the crash-reporting
     * user id, then picks the language branch. The learning language is copied from the server
     * only when firstLogin is false; in the token path that argument is the caller's isRegister.
     */
    protected void fetchPremium(final boolean firstLogin,
                                final String email,
                                final String password) {

        premiumCall = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<PremiumModel, PremiumApi>() {
            @Override
            public void onSuccess(PremiumModel premiumModel) {
                ReminderScheduler.ensureScheduled();
                prefs.setUserPremium(premiumModel);
                prefs.setUserEmailOrName(premiumModel.getUsername());

                if (!firstLogin) {
                    MilerioApplication.getInstance().getCache().setLanguage(premiumModel.getLanguage());
                }
                AnalyticsTracker.trackPremiumStatus(premiumModel);
                AnalyticsTracker.trackNotificationToken(FirebaseInstanceId.getInstance().getToken());
                if (io.fabric.sdk.android.Fabric.isInitialized()) {
                    String emailOrName = prefs.getUserEmailOrName();
                    if (emailOrName != null) {
                        com.crashlytics.android.Crashlytics.setUserIdentifier(emailOrName);
                    }
                }

                // Picks one of three branches. An empty language cache loads the list, then
                // updates the interface language, then loads the list again. A server interface
                // language that differs from the cached one (for example, server "en" and cache
                // "pl") updates it and then loads the list. A matching language is cached as is,
                // and the list is loaded once.
                if (MilerioApplication.getInstance().getCache().getLanguages().isEmpty()) {
                    loadLanguagesThenLogin(firstLogin, email, password);
                } else {
                    if (!(premiumModel.getInterfaceLang()
                            .equals(MilerioApplication.getInstance().getCache().getInterfaceLanguage()))) {
                        updateInterfaceLanguage(firstLogin, email, password);
                    } else {
                        MilerioApplication.getInstance().getCache().setInterfaceLanguage(premiumModel.getInterfaceLang());
                        loadLanguagesThenFetch(firstLogin, email, password);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                view.onResult(false);
                view.onError(e);
            }

            @Override
            public retrofit2.Call<PremiumModel> createCall(PremiumApi service) {
                return service.getPremium();
            }

            @Override
            public void onStart() {

            }
        }, PremiumApi.class);
    }

    /**
     * Sends the device language as the interface setting, with null as the first argument. On
     * success it caches the device language, not the server's previous value, and continues to
     * loadLanguagesThenFetch.
     */
    public void updateInterfaceLanguage(final boolean firstLogin,
                                        final String email,
                                        final String password) {
        interfaceLangCall = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<Void, UserApi>() {
            @Override
            public void onSuccess(Void result) {
                MilerioApplication.getInstance().getCache().setInterfaceLanguage(DataManager.getDeviceLanguage());
                loadLanguagesThenFetch(firstLogin, email, password);
            }

            @Override
            public void onError(Exception e) {
                view.onResult(false);
                view.onError(e);
            }

            @Override
            public retrofit2.Call<Void> createCall(UserApi service) {
                return service.updateSettings(null, DataManager.getDeviceLanguage());
            }

            @Override
            public void onStart() {

            }
        }, UserApi.class);
    }

    /**
     * Used only when the language cache is empty. After this load it always goes to
     * updateInterfaceLanguage, whose success loads the list a second time.
     */
    private void loadLanguagesThenLogin(final boolean firstLogin, final String email, final String password) {
        languagesLoader = new LanguageListLoader(new SimpleCallback<List<LanguageModel>>() {
            @Override
            public void onSuccess(List<LanguageModel> languageModelList) {
                super.onSuccess(languageModelList);
                updateInterfaceLanguage(firstLogin, email, password);
            }

            @Override
            public void onError(Exception e) {
                view.onResult(false);
                view.onError(e);
            }
        });
        languagesLoader.load();
    }

    /**
     * Every branch of fetchPremium passes through here before the language-and-level request.
     */
    private void loadLanguagesThenFetch(final boolean firstLogin, final String email, final String password) {
        languagesLoader = new LanguageListLoader(new SimpleCallback<List<LanguageModel>>() {
            @Override
            public void onSuccess(List<LanguageModel> languageModelList) {
                super.onSuccess(languageModelList);
                fetchConfigThenLogin(firstLogin, email, password);
            }

            @Override
            public void onError(Exception e) {
                view.onResult(false);
                view.onError(e);
            }
        });
        languagesLoader.load();
    }

    /**
     * The returned map is cached and tracked, and it is also carried unchanged to view.onEvent as
     * its last argument. LoginFragment uses an empty map to send the user to language selection.
     */
    private void fetchConfigThenLogin(final boolean firstLogin, final String email, final String password) {
        configCall = MilerioApplication.getInstance().getConnection()
                .enqueue(new ApiCallback<Map<String, String>, LanguageApi>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        MilerioApplication.getInstance().getCache().setLangAndLevel(result);
                        AnalyticsTracker.trackLangAndLevel(result);
                        AnalyticsTracker.trackProfileLanguage();

                        // When premium can be purchased, the default-languages request runs before
                        // the premium list; otherwise the chain goes straight to the premium list.
                        if (prefs.canPurchasePremium()) {
                            loadDefaultLanguages(firstLogin, email, password, result);
                        } else {
                            loadPremiumsThenNotify(firstLogin, email, password, result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        view.onResult(false);
                        view.onError(e);
                    }

                    @Override
                    public retrofit2.Call<Map<String, String>> createCall(LanguageApi service) {
                        return service.getLangAndLevel();
                    }

                    @Override
                    public void onStart() {
                    }
                }, LanguageApi.class);
    }

    /**
     * Only the completion of this request gates the next step; its result is not passed on here.
     */
    private void loadDefaultLanguages(boolean firstLogin,
                                      String email,
                                      String password,
                                      Map<String, String> result) {
        defaultLanguagesLoader = new DefaultLanguagesRequest(new SimpleCallback<DefaultLanguagesModel>() {
            @Override
            public void onSuccess(DefaultLanguagesModel memoryContainerModel) {
                super.onSuccess(memoryContainerModel);
                loadPremiumsThenNotify(firstLogin, email, password, result);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                view.onResult(false);
                view.onError(e);

            }
        });
        defaultLanguagesLoader.load();
    }

    /**
     * PremiumsListRequest stores the first premium entry in preferences in its deliver; this
     * callback then ends the chain with notifyLoggedIn.
     */
    private void loadPremiumsThenNotify(boolean firstLogin,
                                        String email,
                                        String password,
                                        Map<String, String> result) {
        premiumsLoader = new PremiumsListRequest(new SimpleCallback<ListContainerModel<PremiumsModel>>() {
            @Override
            public void onSuccess(ListContainerModel<PremiumsModel> premiumsModelListContainerModel) {
                super.onSuccess(premiumsModelListContainerModel);
                notifyLoggedIn(firstLogin, email, password, result);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                view.onResult(false);
                view.onError(e);
            }
        });
        premiumsLoader.load();
    }

    /**
     * view.onEvent fires only from the remote-config fetch's completion callback, so the next
     * screen opens after the config fetch has completed. The null check guards that late callback.
     */
    private void notifyLoggedIn(boolean firstLogin,
                                String email,
                                String password,
                                Map<String, String> result) {
        RemoteConfig.getInstance().fetchConfig(() -> {
            if (view != null) {
                view.onEvent(firstLogin, email, password, result);
            }
        });
    }

    /**
     * Connects to the install-referrer service and reads the referrer details once, then closes
     * the connection.
     */
    private void initInstallReferrer(Context context) {
        try {
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new com.android.installreferrer.api.InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // 0 is InstallReferrerResponse.OK. Any other code leaves referrerModel
                    // unchanged, and the connection is ended in both cases.
                    if (responseCode == 0) {
                        try {
                            referrerModel = new ReferrerModel(referrerClient.getInstallReferrer());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    referrerClient.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });
        } catch (Exception e) {
            // Failures while building or starting the client are only logged, so the presenter is
            // still constructed without referrer data.
            AnalyticsTracker.logException(e);
        }
    }

}
