/*
 * Category row that inflates category_item into itself, lets ButterKnife fill its view fields and
 * applies title, description, colour strip and count from XML attributes. The count is kept twice:
 * as text in tvDescription and as an Integer tag on it, which getCount reads back. The play button
 * forwards to an AudioPlayerLauncher given by setPlayerManager, and that launcher is detached when
 * replaced or when the view leaves the window.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;

import butterknife.ButterKnife;

import java.util.Locale;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.StyleableIds;

public class CategoryView extends RelativeLayout {

	/**
	 * Package-private so the generated binding can assign them; they are null until
	 * ButterKnife.bind in initView has run.
	 */
	TextView tvTitle;
	TextView tvDescription;
	View viewColor;
	ImageView ivCheck;
	ImageButton ibPlay;
	TextView tvStudy;
	LinearLayout btnStudy;

	private AudioPlayerLauncher playerManager;

	public CategoryView(final Context context) {
		super(context);
		initView(context, null);
	}

	public CategoryView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// inflate with attachToRoot true returns this view, so the binding searches the inflated
		// children inside it.
		ButterKnife.bind(this, inflater.inflate(LayoutIds.category_item, this, true));

		if (attrs != null) {
			final TypedArray typedArray = context.obtainStyledAttributes(attrs,
					StyleableIds.CategoryView, 0, 0);

			String title = typedArray
					.getString(StyleableIds.CategoryView_title);
			if (title != null) {
				tvTitle.setText(title);
			}

			String description = typedArray
					.getString(StyleableIds.CategoryView_description);
			// The description stays hidden unless this attribute is set; setCount later changes
			// its text but never its visibility.
			if (description != null) {
				tvDescription.setText(description);
				tvDescription.setVisibility(View.VISIBLE);
			}

			int categoryBackgroundId = typedArray.getResourceId(
					StyleableIds.CategoryView_categoryBackground,
					0);
			if (categoryBackgroundId != 0) {
				viewColor.setBackgroundResource(categoryBackgroundId);

				// In right-to-left locales the colour strip is mirrored by a 180 degree rotation
				// around its vertical axis.
				boolean isLeftToRightDirection = (TextUtilsCompat
						.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR);
				viewColor.setRotationY((isLeftToRightDirection) ? 0 : 180);
			}

			int count = typedArray.getInt(
					StyleableIds.CategoryView_count, 0);
			// The tag is set even when no description text was given; getCount still returns 0
			// then, because the text is empty.
			tvDescription.setTag(count);
			typedArray.recycle();
		}
	}


	/**
	 * Reached from the debounced click listener that CategoryView_ViewBinding puts on ibPlay.
	 */
	public void onIbPlayClick(View view) {
		playSound();
	}

	public void playSound(){
		if(playerManager != null) {
			playerManager.onPlayClick();
		}
	}

	//region components cleaning

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The launcher is detached but the reference is kept, so a later playSound still calls it.
		if(playerManager != null){
			playerManager.detach();
		}
	}

//endregion

	//region components initialization


	public void setPlayerManager(AudioPlayerLauncher playerManager) {
		// Detaching the previous launcher first keeps two launchers from staying attached to one
		// row.
		if(this.playerManager != null){
			this.playerManager.detach();
		}
		this.playerManager = playerManager;
	}


	//endregion

	public void markAsHard() {
		tvStudy.setVisibility(View.GONE);
		btnStudy.setClickable(false);
	}


	public void setAdditionalText(int resId){
		tvStudy.setText(resId);
	}

	public void setCount(int count) {
		// With count 3 and plural word w, description becomes "3 w", which is shown upper-cased at
		// 70% text size. A count of 0 also disables play.
		String lessons = MilerioApplication.getInstance().getResources().getQuantityString(StringIds.flashcards, count);
		String description = String.format(Locale.getDefault(),"%d %s", count, lessons);
		SpannableString spannableString = new SpannableString(description.toUpperCase());
		RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
		spannableString.setSpan(relativeSizeSpan,0,description.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tvDescription.setText(spannableString);
		tvDescription.setTag(count);
		setPlayEnabled(count != 0);
	}

	public void setCountAndCheck(int count, boolean isReady) {
		setCount(count);
		ivCheck.setVisibility(isReady ? View.VISIBLE : View.GONE);
		setPlayEnabled(count != 0);
	}


	public int getCount() {
		// Empty text means no count was ever shown, so 0 is returned without reading the tag; any
		// non-empty text relies on an Integer tag being present.
		return  (TextUtils.isEmpty(tvDescription.getText())) ? 0 : (int) tvDescription.getTag();
	}


	public View getTapTargetSoundView() {
		return ibPlay;
	}

	public View getTapTargetStudyView() {
		return tvStudy;
	}

	public TextView getTvTitle(){
		return tvTitle;
	}

	/**
	 * Only tvDescription, btnStudy and tvStudy change; the layout's own enabled flag and ibPlay
	 * are left untouched, and ibPlay follows setPlayEnabled instead.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		tvDescription.setEnabled(enabled);
		btnStudy.setEnabled(enabled);
		tvStudy.setEnabled(enabled);
	}

	public void setPlayEnabled(boolean enabled){
		ibPlay.setEnabled(enabled);
	}

	public boolean isPlayEnabled() {
		return ibPlay.isEnabled();
	}

	public void setOnActionClickListener(OnClickListener onActionClickListener) {
		btnStudy.setOnClickListener(onActionClickListener);
	}
}
