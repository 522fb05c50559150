/*
 * Horizontal row of round language flags, one per known code from a map, with at most one flag
 * selected. setLanguages rebuilds the row, loads each flag through Picasso into a
 * CircularBitmapAATargetImageView and selects the first language added. Clicks go through
 * onLanguageClicked to selectLanguage, which swaps the bordered and borderless frame drawables and
 * notifies the listener. Tags link the views: the flag container holds its frame view, the frame
 * is tagged with the code plus "frame", and the flag image is tagged with the code.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import app.util.DataManager;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.connection.model.LanguageModel;

public class MotivationLanguageView extends LinearLayout {

        /**
         * The empty string means nothing is selected; setLanguages resets it before rebuilding.
         */
        private String selectedCode;
        /**
         * Taken from the application cache in init; codes are resolved to a LanguageModel through
         * it both when building the row and when notifying the listener.
         */
        private DataManager languageRepository;

        private OnLanguageSelectedListener listener = null;

    public interface OnLanguageSelectedListener {
            void onLanguageSelected(String code, String name);
        }

        public MotivationLanguageView(Context context) {
            super(context);
            selectedCode = "";
            init();
        }

        public MotivationLanguageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            selectedCode = "";
            init();

        }

        public MotivationLanguageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            selectedCode = "";
            init();
        }

        public MotivationLanguageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            selectedCode = "";
            init();
        }

        public void init() {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            setOrientation(LinearLayout.HORIZONTAL);
            setLayoutParams(lp);
            languageRepository = MilerioApplication.getInstance().getCache();
        }

        public String getSelectedLanguage() {
            return selectedCode;
        }

        public void setLanguages(Map<String, String> languages) {
            removeAllViews();
            selectedCode = "";

            // Only the keys are used; the map values are ignored, and the row follows the map's
            // key iteration order.
            for (String code : languages.keySet()) {
                LanguageModel model = languageRepository.getLanguage(code);
                // A code with no cached LanguageModel is skipped, and so is any code whose tag
                // already exists among the children.
                if (model != null && findViewWithTag(code) == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View langLayout = inflater.inflate(LayoutIds.motivation_language_image_button,this,false);
                    CircularBitmapAATargetImageView langImageView = langLayout.findViewById(IdRes.civLanguageFlag);
                    CircleImageView frameImageView = langLayout.findViewById(IdRes.civFlagFrame);
                    RelativeLayout rlLanguageFlag = langLayout.findViewById(IdRes.rlLanguageFlag);
                    // Storing the frame on the container lets onLanguageClicked get the frame from
                    // the view it receives.
                    rlLanguageFlag.setTag(frameImageView);

                    RequestCreator creator = Picasso.get().load(model.getCircleImage128());
                    creator.noFade();
                    creator.into(langImageView);


                    rlLanguageFlag.setOnClickListener(v -> {
                        onLanguageClicked(model, v);
                    });


                    // Taps on the image are passed on with the container, so both click paths give
                    // onLanguageClicked the same view.
                    langImageView.setOnClickListener(v -> {
                        onLanguageClicked(model, rlLanguageFlag);
                    });

                    langImageView.setTag(model.getCode());

                    frameImageView.setTag(model.getCode() + "frame");

                    // The first language actually added becomes selected; the listener hears about
                    // it only if setListener was called before setLanguages.
                    if (TextUtils.isEmpty(selectedCode)) {
                        selectLanguage(model, frameImageView, null);
                    }

                    addView(langLayout);
                }
            }
        }

        private void onLanguageClicked(LanguageModel model, View clickedView) {
            // A tap on the already selected language does nothing. Otherwise the previous frame is
            // found by its code plus "frame" tag and reset to the borderless drawable.
            if (TextUtils.isEmpty(selectedCode)) {
                selectLanguage(model, (CircleImageView) clickedView.getTag(), null);
            } else if (!selectedCode.equals(model.getCode())) {
                CircleImageView lastSelectedFrameImageView = (CircleImageView) findViewWithTag(selectedCode + "frame");
                selectLanguage(model, (CircleImageView) clickedView.getTag(), lastSelectedFrameImageView);
            }
        }



        private void selectLanguage(LanguageModel model, CircleImageView newSelected,
                                    CircleImageView oldSelected) {
            selectedCode = model.getCode();
            newSelected.setImageResource(DrawableResources.motivation_circle_gray_with_border);
            if(oldSelected != null)
                oldSelected.setImageResource(DrawableResources.motivation_circle_gray_without_border);

            if (listener != null) {
                // The name comes from a new cache lookup by the selected code.
                listener.onLanguageSelected(selectedCode, languageRepository.getLanguage(selectedCode)
                        .getName());
            }
        }

        public void setListener(OnLanguageSelectedListener listener) {
            this.listener = listener;
        }

    }
