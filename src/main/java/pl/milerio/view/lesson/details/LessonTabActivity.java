/*
 * Hosts the lesson screen: on first creation it adds a LessonTabFragment built from intent extras,
 * taking the lesson id from a deep-link URL or the LESSON_ID extra. As the LessonHostCallback it
 * reports whether the lesson is newly created and, once per activity instance, asks the fragment
 * to show a naming dialog when PARAM_ASK_FOR_NAMING_LESSON is set. Back presses and closeActivity
 * both go through that prompt before finishing with RESULT_OK. LessonTabIntent builds the extras
 * the activity reads.
 */
package pl.milerio.view.lesson.details;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.Nullable;

import app.util.AppEnvironment;
import app.util.AppUtils;
import app.util.CourseUrlParser;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.R;

public class LessonTabActivity extends BaseActivity implements LessonHostCallback
{
	/**
	 * Not saved in the instance state, so a recreated activity can show the naming prompt again.
	 */
	private boolean askForNaming = true;

	@Override
	public void onLayoutReady(@Nullable Bundle savedInstanceState)
	{
		AppUtils.setTransparentStatusBar(this, false);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setHomeUpEnabled(true);
		setTitle(R.string.lesson_details_title);
		// Added only on first creation; after recreation the fragment manager restores the
		// fragment under the same tag.
		if (savedInstanceState == null)
		{
			LessonTabFragment f = LessonTabFragment.newInstance(getLessonIdFromIntent(), getIntent().getStringExtra("COURSE_NAME"), getIntent().getBooleanExtra("CHANGE_TAB_TO_FLASHCARD", false), getIntent().getBooleanExtra("PARAM_CLOSE_BTN", false));
			getSupportFragmentManager().beginTransaction().add(R.id.container, f, LessonTabFragment.class.getSimpleName()).commit();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean handleNamingPrompt(boolean fromBackPress)
	{
		// The prompt runs once; the press counts as handled and returns true even if the fragment
		// cannot be found.
		if (askForNaming && getIntent().hasExtra("PARAM_ASK_FOR_NAMING_LESSON") && getIntent().getExtras().getBoolean("PARAM_ASK_FOR_NAMING_LESSON"))
		{
			askForNaming = false;
			LessonTabFragment f =
					(LessonTabFragment) getSupportFragmentManager().findFragmentByTag(LessonTabFragment
							.class.getSimpleName());
			if (f != null)
			{
				f.showNamingDialog(fromBackPress);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without inflating anything, so only fragment-contributed items appear in
		// the menu.
		return true;
	}

	@Override
	public void onBackPressed()
	{
		// Finishes only when no naming prompt was shown on this press.
		if (!handleNamingPrompt(true))
		{
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	private int getLessonIdFromIntent()
	{
		String data = getIntent().getDataString();
		int lessonId;
		// The deep-link format is chosen by AppEnvironment; without data or a matching format the
		// LESSON_ID extra is used, defaulting to -1.
		if (data != null && AppEnvironment.isCourseUrlFormat())
			lessonId = CourseUrlParser.parseTrailingId(data);
		else if (data != null && AppEnvironment.isFlashcardsUrlFormat())
			lessonId = CourseUrlParser.parseFlashcardsId(data);
		else
			lessonId = getIntent().getIntExtra("LESSON_ID", -1);

		return lessonId;
	}

	@Override
	public boolean isNewlyCreated()
	{
		return getIntent().getBooleanExtra("PARAM_NEWLY_CREATED", false);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_lesson_details;
	}

	@Override
	public String getScreenName()
	{
		int lessonId = getLessonIdFromIntent();
		// Shows "-" when the intent has no extras at all.
		String lessonName = getIntent().getExtras() != null ? getIntent().getExtras().getString("LESSON_NAME") : "-";
		return LessonTabActivity.class.getSimpleName() + "(lessonId = " + lessonId + " lessonName " + lessonName + ")";
	}

	@Override
	protected void closeActivity()
	{
		// Routing the close action through onBackPressed keeps the naming prompt in effect.
		onBackPressed();
	}

	public static class LessonTabIntent extends ActivityIntent
	{
		public LessonTabIntent(int lessonId, String lessonName, String courseName,
			boolean changeTabToFlashcard, boolean newlyCreated, Context context)
		{
			super(context, LessonTabActivity.class);
			putExtra("LESSON_ID", lessonId);
			putExtra("LESSON_NAME", lessonName);
			putExtra("COURSE_NAME", courseName);
			// This constructor sets CHANGE_TAB equal to changeTabToFlashcard, adds no naming
			// prompt and turns the close button off.
			putExtra("CHANGE_TAB", changeTabToFlashcard);
			putExtra("CHANGE_TAB_TO_FLASHCARD", changeTabToFlashcard);
			putExtra("PARAM_NEWLY_CREATED", newlyCreated);
			putExtra("PARAM_CLOSE_BTN", false);

		}

		public LessonTabIntent(int lessonId, String lessonName, String courseName,
			boolean changeTabToFlashcard, boolean newlyCreated, boolean askForNaming, Context context)
		{
			super(context, LessonTabActivity.class);
			putExtra("LESSON_ID", lessonId);
			putExtra("LESSON_NAME", lessonName);
			putExtra("COURSE_NAME", courseName);
			// Here CHANGE_TAB is always false, the naming prompt follows newlyCreated, and the
			// askForNaming argument is stored as PARAM_CLOSE_BTN.
			putExtra("CHANGE_TAB", false);
			putExtra("CHANGE_TAB_TO_FLASHCARD", changeTabToFlashcard);
			putExtra("PARAM_NEWLY_CREATED", newlyCreated);
			putExtra("PARAM_ASK_FOR_NAMING_LESSON", newlyCreated);
			putExtra("PARAM_CLOSE_BTN", askForNaming);

		}
	}
}
