/*
 * Binds LessonDetailsFragment's views by id to its package-private fields and wires its click
 * handlers: the three category views call onClick and the add-flashcard button calls
 * onAddFlashcardClicked, each through a DebouncingOnClickListener. The constructor does all of the
 * binding in one pass, and unbind undoes it by clearing the fields and listeners; unbind may be
 * called only once.
 */
package pl.milerio.view.lesson.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.milerio.base.R;
import pl.milerio.view.component.CategoryView;

public class LessonDetailsFragment_ViewBinding implements Unbinder
{
	/**
	 * Set in the constructor and cleared in unbind; a null value marks the binding as already
	 * released.
	 */
	private LessonDetailsFragment target;

	/**
	 * Clickable views are kept so that unbind can remove their listeners.
	 */
	private View categoryAllView;
	private View categoryNewView;
	private View categoryHardView;
	private View fabAddFlashcardView;

	@UiThread
	public LessonDetailsFragment_ViewBinding(final LessonDetailsFragment target, View source)
	{
		this.target = target;

		View view;
		
		// The description text is used in the exception Butter Knife throws when the id is missing
		// or the view has the wrong type.
		view = Utils.findRequiredView(source, R.id.categoryAll, "field 'categoryAll' and method 'onClick'");
		target.categoryAll = Utils.castView(view, R.id.categoryAll, "field 'categoryAll'", CategoryView.class);
		categoryAllView = view;
		// The debouncing listener filters out repeated clicks that arrive in quick succession
		// before forwarding to the fragment.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p_click_arg)
			{
				target.onClick(p_click_arg);
			}
		});

		view = Utils.findRequiredView(source, R.id.categoryNew, "field 'categoryNew' and method 'onClick'");
		target.categoryNew = Utils.castView(view, R.id.categoryNew, "field 'categoryNew'", CategoryView.class);
		categoryNewView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p_click_arg)
			{
				target.onClick(p_click_arg);
			}
		});

		view = Utils.findRequiredView(source, R.id.categoryHard, "field 'categoryHard' and method 'onClick'");
		target.categoryHard = Utils.castView(view, R.id.categoryHard, "field 'categoryHard'", CategoryView.class);
		categoryHardView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p_click_arg)
			{
				target.onClick(p_click_arg);
			}
		});

		// Views without click handling are looked up and cast in one call.
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
		target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'",
			TextView.class);

		view = Utils.findRequiredView(source, R.id.fabAddFlashcard,
			"field 'fabAddFlashcard' and method 'onAddFlashcardClicked'");
		target.fabAddFlashcard = Utils.castView(view, R.id.fabAddFlashcard,
			"field 'fabAddFlashcard'", FloatingActionButton.class);
		fabAddFlashcardView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p_click_arg)
			{
				target.onAddFlashcardClicked();
			}
		});

		target.tvDemo = Utils.findRequiredViewAsType(source, R.id.tvDemo, "field 'tvDemo'", TextView.class);
		target.tvLessonDetailsNotFound = Utils.findRequiredViewAsType(source,
			R.id.tvLessonDetailsNotFound, "field 'tvLessonDetailsNotFound'", TextView.class);
		target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'",
			ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		LessonDetailsFragment target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		// Clearing the fragment's fields keeps it from holding views after its view is gone.
		target.categoryAll = null;
		target.categoryNew = null;
		target.categoryHard = null;

		target.tvName = null;
		target.tvCourseName = null;

		target.fabAddFlashcard = null;

		target.tvDemo = null;
		target.tvLessonDetailsNotFound = null;
		target.pbLoading = null;

		// Removing listeners drops the views' references back to the fragment through the
		// anonymous listeners.
		categoryAllView.setOnClickListener(null);
		categoryAllView = null;

		categoryNewView.setOnClickListener(null);
		categoryNewView = null;

		categoryHardView.setOnClickListener(null);
		categoryHardView = null;

		fabAddFlashcardView.setOnClickListener(null);
		fabAddFlashcardView = null;
	}
}
