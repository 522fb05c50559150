/*
 * Supplies language rows to a spinner from a list that callers replace through setLanguages.
 * getView inflates the closed-spinner layout and fills it through ViewHolder, while
 * getDropDownView inflates the dropdown layout and fills it through DropdownViewHolder. Each
 * stores its holder as the row's tag, so a recycled row reuses that holder. Both holders are inner
 * classes that read the outer list by position at bind time.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.LanguageModel;

/**
 * ListAdapter for displaying native language list on a spinner
 */
public class SingleLearningLanguageNativeLangAdapter extends BaseAdapter {

    /**
     * Starts empty, so the count is zero before setLanguages; it is later replaced by reference,
     * not copied.
     */
    private List<LanguageModel> languages = new ArrayList<>();

    SingleLearningLanguageNativeLangAdapter() {
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public LanguageModel getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return languages.get(position).getId();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropdownViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_native_lang_dropdown, parent, false);
            holder = new DropdownViewHolder();
            convertView.setTag(holder);
        }else{
            // The cast relies on recycled rows coming from this method, whose tag is a
            // DropdownViewHolder.
            holder = (DropdownViewHolder) convertView.getTag();
        }

        holder.bind(convertView, position);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_native_lang_spinner, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(convertView, position);
        return convertView;
    }

    /**
     * To be displayed in spinner view when selected
     */
    class ViewHolder {

        TextView tvLanguage;

        public void bind(View convertView, int position) {
            // Runs again on every bind, so the row's views are looked up each time instead of once
            // per holder.
            ButterKnife.bind(this, convertView);

            SpannableString content = new SpannableString(MilerioApplication.getInstance().getString(StringResources.spinnner_native_lang, languages.get(position).getNameNative()));
            // The bold span starts at text length minus the native name's length, so it covers
            // only the trailing name; e.g. a 20-character string ending in a 6-character name is
            // bold over 14..20. This assumes the formatted string ends with that name.
            content.setSpan(new StyleSpan(Typeface.BOLD), content.length() - languages.get(position).getNameNative().length(), content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvLanguage.setText(content);
        }
    }

    /**
     * To be displayed in spinner dropdown, when opened
     */
    class DropdownViewHolder {

        TextView tvLanguage;

        ImageView ivLanguageFlag;

        public void bind(View convertView, int position) {
            ButterKnife.bind(this, convertView);

            tvLanguage.setText(languages.get(position).getName());
            // Glide loads the image from getCircleImage64 into the flag view, using the row's
            // context.
            Glide.with(convertView.getContext())
                    .load(languages.get(position).getCircleImage64())
                    .into(ivLanguageFlag);
        }
    }

    public void setLanguages(List<LanguageModel> languages) {
        // Holds the caller's own list, so later changes to it appear on the next redraw.
        this.languages = languages;
        notifyDataSetChanged();
    }
}
