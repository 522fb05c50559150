/*
 * Manages a multi-select language grid where each chosen language carries a grade, and saves those
 * choices. onCreate loads languages (through a loader when coming from registration, otherwise
 * from the cache), removes the first one whose id is 57, and pre-selects entries found in the
 * grades map; addSelected and removeSelected keep the selection list and the Next button in step.
 * start either navigates directly in the alternative flow or sends code-to-grade pairs to the
 * server, then may fetch default languages before finishSelection posts LanguagesSavedEvent.
 * onDestroy cancels pending network work.
 */
package pl.milerio.view.language.grid;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.util.AppEnvironment;
import core.utils.common.events.LanguagesSavedEvent;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.mvp.BasePresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.view.lesson.create.newl.DefaultLanguagesRequest;
import pl.milerio.view.splash.LanguageListLoader;

public class LanguagesGridPresenter extends BasePresenter {

    private final LanguagesGridView view;

    private retrofit2.Call<Void> loadCall;

    private DefaultLanguagesRequest dialogPresenter;

    /**
     * Initial grades keyed by language code; a null constructor argument leaves this empty map,
     * which also makes finishSelection open onboarding instead of closing.
     */
    private Map<String, String> grades = Collections.emptyMap();

    /**
     * Chosen items in the order they were added; Next is enabled while this is non-empty.
     */
    private List<LanguagesGridAdapter.LanguageGridDto> selectedDtos;

    private boolean fromRegister = false;

    /**
     * Code-to-grade map built for the latest save request and written to the cache once it
     * succeeds.
     */
    private Map<String, String> gradesMap;

    LanguagesGridPresenter(boolean fromRegister,
                                  Map<String, String> grades,
                                  LanguagesGridView view) {
        this.fromRegister = fromRegister;
        if(grades != null) {
            this.grades = grades;
        }
        this.view = view;
        this.selectedDtos = new ArrayList<LanguagesGridAdapter.LanguageGridDto>();
    }

    private void cancelPending() {
        if(loadCall != null) {
            loadCall.cancel();
        }
        if(dialogPresenter != null) {
            dialogPresenter.cancelPending();
        }
    }

    private void updateNextState() {
        boolean enabled = !selectedDtos.isEmpty();
        view.setNextEnabled(enabled);
    }

    /**
     * Common end of both save paths, with and without the default-languages request.
     */
    private void finishSelection() {
        view.onResult(false);
        if(grades.isEmpty()) {
            view.openOnboarding();
        } else {
            view.close();
        }
        EventBus.getDefault().post(new LanguagesSavedEvent());
    }

    private void proceed() {
        // Example: a selection of only "en" closes the screen; "en" plus "de", or a single "de",
        // opens the next screen.
        if(selectedDtos.size() == 1 && selectedDtos.get(0).getLanguage().getCode().equals("en")) {
            view.close();
        } else {
            view.openNextScreen();
        }
    }

    private void saveLanguages() {
        view.onResult(true);
        // The call handle is kept so cancelPending can cancel it.
        loadCall = MilerioApplication.getInstance()
                .getConnection().enqueue(new ApiCallback<Void, LanguageApi>() {
            @Override
            public void onSuccess(Void result) {
                // Saves the map createCall built for this request, so the cache matches what was
                // sent.
                MilerioApplication.getInstance().getCache().saveLanguageGrades(gradesMap);
                // When default languages are due, finishing waits for that request;
                // SelectionCallback calls finishSelection on its success.
                if (MilerioApplication.getInstance().getPreferences().shouldFetchDefaultLanguages()) {
                    dialogPresenter = new DefaultLanguagesRequest(new SelectionCallback());
                    dialogPresenter.execute();
                } else {
                    finishSelection();
                }
            }

            @Override
            public void onError(Exception ex) {
                view.onResult(false);
                view.onError(ex);
            }

            @Override
            public retrofit2.Call<Void> createCall(LanguageApi api) {
                // Each selected item maps its language code to its grade's getCode2 value; a
                // repeated code keeps the last grade.
                int len = selectedDtos.size();
                gradesMap = new HashMap<String, String>(len);
                for (LanguagesGridAdapter.LanguageGridDto selectedDto : selectedDtos) {
                    gradesMap.put(selectedDto.getLanguage().getCode(), selectedDto.getGrade().getCode2());
                }

                return api.saveLangAndLevel(gradesMap);
            }

            @Override
            public void onFinished() {

            }
        }, LanguageApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPending();
    }

    /**
     * Called from the Next action; the alternative flow skips saving entirely.
     */
    void start() {
        if (AppEnvironment.isAlternativeFlow()) {
            proceed();
        } else {
            saveLanguages();
        }
    }


    private void filterAndShow(List<LanguageModel> languages) {
        for(LanguageModel model : languages) {
            // Stops right after removing, since continuing the for-each loop over a list changed
            // inside it would throw ConcurrentModificationException.
            if(model.getId() == 57) {
                languages.remove(model);
                break;
            }
        }
        view.onSuccess(buildDtos(languages));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(fromRegister) {
            // The registration path shows the list from the loader's callback rather than from the
            // cache.
            new LanguageListLoader(new SimpleCallback<List<LanguageModel>>() {
                @Override
                public void onSuccess(List<LanguageModel> result) {
                    filterAndShow(result);
                }
            }).execute();
        } else {
            filterAndShow(MilerioApplication.getInstance().getCache().getLanguages());

        }

    }

    /**
     * Every model becomes an item; those whose code is in grades are marked, given the grade and
     * added to the selection. Outside the alternative flow an item whose grade code makes fromCode
     * return null stays unselected; in the alternative flow it is selected with a null grade.
     */
    private List<LanguagesGridAdapter.LanguageGridDto> buildDtos(List<LanguageModel> models) {
        List<LanguagesGridAdapter.LanguageGridDto> dtos = new ArrayList<LanguagesGridAdapter.LanguageGridDto>(models.size());
        for (LanguageModel model : models) {
            LanguagesGridAdapter.LanguageGridDto dto = new LanguagesGridAdapter.LanguageGridDto(model);

            String modelCode = dto.getLanguage().getCode();
            if(grades.containsKey(modelCode)) {
                LanguagesGridAdapter.Grade grade = LanguagesGridAdapter.Grade.fromCode(grades.get(modelCode));
                if((AppEnvironment.isAlternativeFlow()) || (!AppEnvironment.isAlternativeFlow() && grade != null)) {
                    dto.setMarked(true);
                    dto.setGrade(grade);
                    addSelected(dto);
                }
            }
            dtos.add(dto);
        }
        return dtos;
    }

    void removeSelected(LanguagesGridAdapter.LanguageGridDto dto) {
        selectedDtos.remove(dto);
        updateNextState();
    }

    void addSelected(LanguagesGridAdapter.LanguageGridDto dto) {
        selectedDtos.add(dto);
        updateNextState();
    }

    /**
     * Finishes the selection when the default-languages request succeeds; on failure reports a
     * false result and the error to the view.
     */
    private class SelectionCallback extends SimpleCallback<DefaultLanguagesModel> {

        @Override
        public void onSuccess(DefaultLanguagesModel response) {
            super.onSuccess(response);
            finishSelection();
        }

        @Override
        public void onError(Exception ex) {
            view.onResult(false);
            view.onError(ex);
        }
    }
}
