/*
 * Hosts the learning-plan screen and turns its flashcards into a quiz. Once the layout is ready it
 * puts a LearningPlanFragment, built from the FolderIdKey and LaunchSourceKey extras, into the
 * content container, and the fragment calls back through startQuiz. startQuiz copies the folder,
 * launch source, report name and course extras onto a QuizActivity launch, passing the flashcard
 * list through DataCache rather than the intent. LearningPlanQuizIntent writes the extra keys this
 * activity reads.
 */
package pl.milerio.view.learningplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import app.util.cache.DataCache;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.view.flashcards.quiz.QuizActivity;

public class LearningPlanActivity extends BaseActivity implements LearningPlanFragment.QuizStarter {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        setTitle(StringResources.activity_learning_plan_title);

        // getExtras() must not be null here, so the launching intent needs at least one extra; an
        // absent folder id reads as 0.
        getSupportFragmentManager().beginTransaction()
                .replace(IdRes.content,
                        LearningPlanFragment.newInstance(getIntent().getExtras().getInt("FolderIdKey"), getIntent().getExtras().getString("LaunchSourceKey"))).commit();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_learning_plan;
    }

    @Override
    public void startQuiz(List<FlashcardModel> flashcards) {

        Bundle rExtras = this.getIntent().getExtras();
        QuizActivity.LaunchSource launchSource =
                QuizActivity.LaunchSource.fromName(this.getIntent().getStringExtra("LaunchSourceKey"));
        int folderId = rExtras.getInt("FolderIdKey");
        String reportName = rExtras.getString("ReportNameKey");
        int courseToBuy = rExtras.getInt("CourseToBuyKey");

        // finish() only marks the activity to close, so the cache write and quiz launch below
        // still run.
        finish();


        DataCache.getInstance().put("LearningPlanFlashcardsKey", flashcards);
        Intent intent = new QuizActivity.LaunchIntent("LearningPlanFlashcardsKey", null , folderId, launchSource,
                courseToBuy, null, reportName, this, QuizActivity.class);
        startActivityForResult(intent, 1584);
    }

    public static class LearningPlanQuizIntent extends ActivityIntent{

        /**
         * Null folder, lesson or course ids leave their extras out, so later getInt reads return
         * 0. launchSource must not be null, and its toString text is what LaunchSource.fromName
         * parses back in startQuiz.
         */
        public LearningPlanQuizIntent(Integer lessonId, Integer folderId, QuizActivity.LaunchSource launchSource, Integer courseToBuy, String refer, String fragmentSender, Context context, Class<?> cls) {
            super(context, cls);

            if (folderId != null) {
                putExtra("FolderIdKey", folderId);
            }

            if (lessonId != null) {
                putExtra("LessonIdKey", lessonId);
            }

            if (courseToBuy != null) {
                putExtra("CourseToBuyKey", courseToBuy);
            }

            this.putExtra("ReportNameKey", fragmentSender);

            this.putExtra("PARAM_EXTRA_REFERRER", refer);
            this.putExtra("LaunchSourceKey", launchSource.toString());
        }

    }

}
