/*
 * Shows a course's access choices: a try panel and a get-access panel, with a valid-to line and a
 * status line. The constructors inflate the layout and bind the view fields, which stay null until
 * then. bindCourse picks button labels and which panels show from the course, its folder and the
 * user's premium state. For restricted courses with prices it hands off to updatePriceInfo, which
 * adds an expiry date, an extend or add-course label, or a lifetime discount. Most branches only
 * hide views, so visibility set by an earlier bind can carry over into the next.
 */
package pl.milerio.view.course.professional;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.SimpleDateFormat;

import app.util.AppPreferences2;
import app.util.AppUtils;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceModel;

public class CourseAccessCompoundView extends RelativeLayout {

    LinearLayout llTry;

    LinearLayout llGetAccess;

    LinearLayout llButtons;

    Button btTry;

    TextView tvValidTo;

    Button btGetAccess;

    TextView tvAvailableFlashcardsCount;

    /**
     * The pattern gives a two-digit day, a two-digit month and a four-digit year separated by
     * dots. SimpleDateFormat keeps mutable state, so this per-view instance should stay on the UI
     * thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    public CourseAccessCompoundView(Context context) {
        super(context);
        initView(context);
    }

    public CourseAccessCompoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CourseAccessCompoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CourseAccessCompoundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Hides the get-access side and fixes the try panel to 120 dp, converted to pixels for the
     * current display. The valid-to line becomes INVISIBLE rather than GONE, so it keeps its space
     * in the layout.
     */
    private void showTryOnlyLayout() {
        llGetAccess.setVisibility(GONE);
        btGetAccess.setVisibility(GONE);
        tvValidTo.setVisibility(INVISIBLE);
        llTry.getLayoutParams().width = (int) AppUtils.dpToPx(120, getContext());
    }

    /**
     * Mirrors showTryOnlyLayout: the try side goes away and the get-access panel is fixed to 120
     * dp. The status line stays INVISIBLE, so its space is kept.
     */
    private void showGetAccessOnlyLayout() {
        llTry.setVisibility(GONE);
        btTry.setVisibility(GONE);
        tvAvailableFlashcardsCount.setVisibility(INVISIBLE);
        llGetAccess.getLayoutParams().width = (int) AppUtils.dpToPx(120, getContext());
    }

    private void showTryButton() {
        llTry.setVisibility(VISIBLE);
        btTry.setVisibility(VISIBLE);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view.
     * ButterKnife.bind then fills the fields through the matching _ViewBinding class, and every
     * other method dereferences those fields.
     */
    public void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.compound_view_course_access, this, true);
        ButterKnife.bind(this);
    }

    public void hideButtons() {
        llGetAccess.setVisibility(GONE);
        llTry.setVisibility(GONE);
    }

    /**
     * premiumsModel is dereferenced without a null check, so a value is required. The first block
     * chooses the try button's label from folder and access state. The second block runs after it,
     * adjusts the get-access side and can overwrite the status line. For example, a course in a
     * visible folder without access first gets the trial label; if it is also restricted while the
     * user has a subscription, that label is replaced by the subscription one.
     */
    public void bindCourse(CourseModel model, FolderModel folderModel, PremiumsModel premiumsModel) {
        tvAvailableFlashcardsCount.setVisibility(GONE);
        if(model.isInFolder()) {
            if(folderModel == null) {
                showGetAccessOnlyLayout();
            } else if(folderModel.isHidden()) {
                btTry.setText(StringResources.course_details_restore);
            } else {
                btTry.setText(StringResources.professional_course_list_open_course);
                if(!model.isAccess()) {
                    tvAvailableFlashcardsCount.setVisibility(VISIBLE);
                    tvAvailableFlashcardsCount.setText(StringResources.view_course_access_trial_access);
                }
                // This is checked after the access test, so for a course that is both without
                // access and forever, the forever label wins.
                if(model.isForever()) {
                    tvAvailableFlashcardsCount.setVisibility(VISIBLE);
                    tvAvailableFlashcardsCount.setText(StringResources.view_course_access_forever_access);
                }
                showTryButton();
            }
        }  else {
            if(!model.isAccess()) {
                btTry.setText(getContext().getString(StringResources.megapack_detail_try_flashcards));
                tvAvailableFlashcardsCount.setVisibility(VISIBLE);
                tvAvailableFlashcardsCount.setText(getResources().getQuantityString(pl.milerio.base.StringIds.flashcards_count, model.getTrialCount(), model.getTrialCount()));
            } else {
                showGetAccessOnlyLayout();
            }
        }
        // With a subscription, restricted forever courses keep only the try side, and other
        // restricted courses offer lifetime access.
        if(premiumsModel.hasSubscription() && model.isRestricted()) {
            if(model.isForever()) {
                showTryOnlyLayout();
            } else {
                btGetAccess.setText(StringResources.view_course_access_get_lifetime_access);
                tvAvailableFlashcardsCount.setVisibility(VISIBLE);
                tvAvailableFlashcardsCount.setText(StringResources.access_subscription);
            }
        } else if(model.isRestricted()) {
            if(model.hasPrices()) {
                updatePriceInfo(model);
            } else {
                showTryOnlyLayout();
            }
        } else {
            // Unrestricted courses already in a folder show only the try side; the others offer
            // sign-up.
            tvValidTo.setVisibility(INVISIBLE);
            if(model.isInFolder()) {
                showTryOnlyLayout();
            } else {
                btGetAccess.setText(StringResources.professional_course_details_sign_up);
            }
        }
        llButtons.setVisibility(VISIBLE);
    }

    /**
     * This is only reached for restricted courses that have prices. The valid-to line starts
     * hidden and is shown only for dated non-forever access or a found discount.
     */
    private void updatePriceInfo(CourseModel model) {
        tvValidTo.setVisibility(INVISIBLE);
        if (model.isAccess() && model.getValidTo() != null) {
            if (!model.isForever()) {
                tvValidTo.setText(String.format("%s %s", getContext().getString(StringResources.professional_course_detail_valid_to), dateFormat.format(model.getValidTo())));
                tvValidTo.setVisibility(VISIBLE);
                btGetAccess.setText(StringResources.professional_course_detail_extend);
            } else {
                llGetAccess.setVisibility(GONE);
                btGetAccess.setVisibility(GONE);
            }
        } else {
            // Users with an email and a premium that still has courses to select get an add-course
            // label instead of a price hint.
            AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
            if (preferences.hasUserEmail() && preferences.getUserPremium() != null && preferences.getUserPremium().getCoursesToSelect() > 0) {
                btGetAccess.setText(getContext().getString(StringResources.professional_course_detail_add_course_btn));
                tvValidTo.setVisibility(INVISIBLE);
            } else {
                // The break means only the first forever-period price is used; if there is none,
                // the line stays hidden.
                for (PriceModel priceModel : model.getPrices()) {
                    if (priceModel.isForeverPeriod()) {
                        // Discount in whole percent: price 30 over old price 50 gives 60.0, ceil
                        // 60, result 40; price 29 over 40 gives 72.5, ceil 73, result 27. The
                        // price is truncated to a long before the float division.
                        int discount = (int) Math.round(100 - Math.ceil(1f * priceModel.getPrice().longValue() / priceModel.getOldPrice() * 100));
                        tvValidTo.setText(getContext().getString(StringResources.course_detail_discount, discount));
                        tvValidTo.setVisibility(VISIBLE);
                        break;
                    }
                }
            }
        }
    }
}
