/*
 * Shows languages in a grid with two sections. setItems splits the list into a featured section of
 * popular languages and an others section, and records where each section's header row sits, so
 * adapter positions interleave two header rows with the language rows. getItemViewType, getItem
 * and bindItem all translate adapter positions through those maps. Header rows show only a title,
 * while language rows show flag, grade and name and carry their position as the view tag for the
 * fragment's click handling. Each LanguageGridDto holds a language plus its marked flag and chosen
 * Grade, which the row reflects.
 */
package pl.milerio.view.language.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.parceler.Parcel;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LanguageModel;

public class LanguagesGridAdapter extends ItemAdapter<LanguagesGridAdapter.LanguageGridDto,LanguagesGridAdapter.ItemViewHolder> {

    /**
     * Maps a section key (0 featured, 1 others) to its title and rows. It is null until setItems
     * runs, which getItemCount checks.
     */
    private LinkedHashMap<Integer,Section> sections;
    /**
     * Maps a section key to the adapter position of its header row; for example, 3 featured and 5
     * other languages give {0:0, 1:4}.
     */
    private LinkedHashMap<Integer,Integer> headerPositions;

    /**
     * Read by HeaderViewHolder.bindTitle on each bind, so a change shows only on headers bound
     * afterwards.
     */
    private boolean titlesVisible = true;

    public LanguagesGridAdapter(Context context) {
        super(context);
    }


    // Number of section headers placed up to and including the section that contains the given adapter position.
    private int getSectionForPosition(int position) {
        int count =  0;
        int section = 0;
        int i = 0;

        for(int sectionNr : sections.keySet()){

            count = count+sections.get(sectionNr).dtos.size();

            // Worked example with 3 featured and 5 other rows: the first pass covers positions 0
            // to 3 and returns 1. Otherwise i becomes 4 and count 4, and the second pass covers 4
            // to 9 and returns 2. A position past the last row returns 0.
            if(position >= i && position <= count){
                section = sectionNr+1;
                break;
            }

            i = i+sections.get(sectionNr).dtos.size()+1;
            count = count+1;

        }

        return section;
    }

    @Override
    public int getItemCount() {
        // setItems always creates exactly two sections, so the count is the items plus two header
        // rows, even when a section is empty; before setItems it is 0.
        return getItems() != null && sections != null ? getItems().size() + sections.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {


        // Header rows are view type 0, which onCreateViewHolder and the fragment's span lookup
        // use; every other position is a language row, type 1.
        for(int headerPosition : headerPositions.keySet()){
            if(position == headerPositions.get(headerPosition)){
                return 0;
            }
        }

        return 1;
    }

    @Override
    protected LanguageGridDto getItem(int position) {
        // Subtracts the headers up to this position to get the index in the item list; for
        // example, position 5 with 3 featured rows maps to index 3. The list is kept in the order
        // given to setItems, so the rows under each header match it when popular languages come
        // first.
        return super.getItem(position - getSectionForPosition(position));
    }

    @Override
    public LanguagesGridAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ?
                new HeaderViewHolder(inflateItemView(LayoutIds.list_item_language_header, parent))
                : new LanguageGridViewHolderItem(inflateItemView(LayoutIds.languages_grid_item, parent));
    }

    @Override
    protected void bindItem(LanguagesGridAdapter.ItemViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {

            // Clearing the tag and click listener leaves a header with no position tag and no tap
            // handling.
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
            for(int headerPosition : headerPositions.keySet()){
                if(headerPositions.get(headerPosition) == position) {
                    ((HeaderViewHolder) holder).bindTitle(sections.get(headerPosition).titleRes);
                }
            }

        } else {
            ((LanguageGridViewHolderItem) holder).bind(getItem(position));
            // The fragment reads this tag as the adapter position to refresh after marking or
            // unmarking.
            holder.itemView.setTag(position);
        }
    }

    /**
     * Finds the language by code and refreshes its row. The index is shifted by one header for
     * featured rows and by two for the others, so index 4 with 3 featured rows becomes row 6. Only
     * the first match changes, an unknown code changes nothing, and setItems must have run first.
     */
    public void setLanguageMarked(String languageCode, boolean marked) {
        for (int i = 0; i < getItems().size(); i++) {
            LanguageGridDto dto = getItems().get(i);
            if (dto.getLanguage().getCode().equals(languageCode)) {
                dto.setMarked(marked);
                notifyItemChanged(i < sections.get(0).dtos.size() ? i + 1 : i + 2);
                return;
            }
        }
    }

    @Override
    public void setItems(List<LanguageGridDto> items) {
        setItems(items, true);
    }

    @Override
    public void setItems(List<LanguageGridDto> items, boolean notfyDataSetChanged) {

        // Both maps are rebuilt on every call, so earlier sections are discarded.
        sections = new LinkedHashMap<>();
        headerPositions = new LinkedHashMap<>();

        sections.put(0,new Section(StringResources.langauges_grid_item_featured_title));
        sections.put(1,new Section(StringResources.langauges_grid_item_others_title));

        for(int i = 0 ; i< items.size();i++){

            // Popular languages go to the featured section and all others to the second, keeping
            // list order within each.
            if(items.get(i).language.isPopular()){
                sections.get(0).add(items.get(i));
            } else {
                sections.get(1).add(items.get(i));
            }

        }

        int allCount = 0;

        // The featured header is always row 0. The others header follows the featured rows and the
        // first header, at the featured count plus one.
        headerPositions.put(0,0);

        for(int i: sections.keySet()){

            if(i!=0){
                headerPositions.put(1,allCount+1);
            }

            allCount = allCount + sections.get(i).dtos.size();

        }

        // The section maps are filled before the superclass stores the list, since item count,
        // view types and binding all read them.
        super.setItems(items, notfyDataSetChanged);
    }

    public void setTitlesVisible(boolean titlesVisible) {
        this.titlesVisible = titlesVisible;
    }

    abstract class ItemViewHolder extends pl.milerio.component.adapter.ItemViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }

    class Section{

        @StringRes
        int titleRes;

        List<LanguageGridDto> dtos;

        public Section(@StringRes int titleRes){
            this.titleRes = titleRes;
            this.dtos = new ArrayList<>();
        }

        public void add(LanguageGridDto dto){
            dtos.add(dto);
        }

    }

    /**
     * Parcelable through Parceler; the parcel reader rebuilds it with the no-argument constructor
     * and the setters.
     */
    @Parcel
    public static class LanguageGridDto {

        private LanguageModel language;
        private boolean marked;
        private Grade grade;
        private String displayName;

        public LanguageGridDto() {
        }

        public String getDisplayName() {
            return displayName;
        }

        public Grade getGrade() {
            return grade;
        }

        public LanguageModel getLanguage() {
            return language;
        }

        public boolean isMarked() {
            return marked;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setGrade(Grade grade) {
            this.grade = grade;
        }

        public void setLanguage(LanguageModel language) {
            this.language = language;
        }

        public void setMarked(boolean marked) {
            this.marked = marked;
        }

        /**
         * Uses the language's own name as the display name; like the two-argument form, it starts
         * unmarked with no grade.
         */
        public LanguageGridDto(LanguageModel language) {
            this(language, language.getName());
        }

        public LanguageGridDto(LanguageModel language, String displayName) {
            this.language = language;
            marked = false;
            grade = null;
            this.displayName = displayName;
        }
    }

    class LanguageGridViewHolderItem extends ItemViewHolder {

        @BindView(IdRes.ivLanguageFlag) ImageView ivLanguageFlag;
        @BindView(IdRes.vLanguageFlagBorder) CircleImageView vLanguageFlagBorder;
        @BindView(IdRes.tvGrade) TextView tvGrade;
        @BindView(IdRes.tvLanguageName) TextView tvLanguageName;

        public LanguageGridViewHolderItem(View itemView) {
            super(itemView);
        }

        public void bind(LanguageGridDto languageGridDto) {

            // The language model is read here through its image-sizes type to get the 512 circular
            // flag image.
            ImageSizesModel language = languageGridDto.getLanguage();

            // Picasso shows the small flashcard placeholder until the flag image has loaded.
            Picasso.get()
                    .load(language.getCircleImage512())
                    .placeholder(DrawableResources.flashcard_placeholder_small)
                    .into(ivLanguageFlag);

            // Unmarked flags are dimmed to 70% opacity and marked ones are fully opaque; the
            // border colour switches the same way.
            if (languageGridDto.isMarked()) {
                ivLanguageFlag.setAlpha(1f);
            } else {
                ivLanguageFlag.setAlpha(0.7f);
            }

            vLanguageFlagBorder.setImageResource(languageGridDto.isMarked() ? ColorResources.dark_blue : ColorResources.circle_flag_border);

            // The grade letter shows only for a marked language that has a grade. The text is
            // still set for an unmarked one with a grade, but it stays hidden.
            tvGrade.setVisibility(languageGridDto.isMarked() && languageGridDto.getGrade() != null ? View.VISIBLE : View.GONE);

            if (languageGridDto.getGrade() != null) {
                tvGrade.setText(languageGridDto.getGrade().getCode2());
            }

            tvLanguageName.setText(languageGridDto.getDisplayName());

        }

    }

    class HeaderViewHolder extends ItemViewHolder {

        @BindView(IdRes.tvTitle) TextView tvTitle;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTitle(@StringRes int titleRes) {
            tvTitle.setText(titleRes);
            // Hiding the title keeps the header row itself in the grid.
            tvTitle.setVisibility(titlesVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Grade chosen from the popup menu; each constant ties a menu item id to a one-letter code.
     */
    public enum Grade {

        A_GRADE {
            @Override
            public int getTitleRes() {
                return IdRes.action_grade_a;
            }

            @Override
            public String getCode2() {
                return "A";
            }
        }, B_GRADE {
            @Override
            public int getTitleRes() {
                return IdRes.action_grade_b;
            }

            @Override
            public String getCode2() {
                return "B";
            }
        }, C_GRADE {
            @Override
            public int getTitleRes() {
                return IdRes.action_grade_c;
            }

            @Override
            public String getCode2() {
                return "C";
            }
        };

        public abstract int getTitleRes();
        public abstract String getCode2();

        /**
         * Returns the grade whose menu item id matches, or null for any other id.
         */
        public static Grade fromTitleRes(int titleRes) {
            for (Grade grade : values()) {
                if (grade.getTitleRes() == titleRes) {
                    return grade;
                }
            }
            return null;
        }

        /**
         * Returns the grade whose letter equals code2, or null when none does, including when
         * code2 is null.
         */
        public static Grade fromCode(String code2) {
            for (Grade grade : values()) {
                if (grade.getCode2().equals(code2)) {
                    return grade;
                }
            }
            return null;
        }
    }

}
