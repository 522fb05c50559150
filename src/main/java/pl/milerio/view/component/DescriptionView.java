/*
 * Layout built only from code. It inflates description_view into itself, binds its views and shows
 * the given HTML as styled text in tvText, which setSpanText can later replace.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.milerio.base.LayoutIds;

public class DescriptionView extends LinearLayout {

    TextView tvText;

    LinearLayout linearLayout;

    ImageView ivCheck;

    public DescriptionView(Context context, String htmlText) {
        super(context);
        initView(context, htmlText);
    }

    private void initView(Context context, String htmlText) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, inflater.inflate(LayoutIds.description_view,this,true));

        // Html.fromHtml turns the markup into spanned text before it reaches the TextView.
        tvText.setText(Html.fromHtml(htmlText));
    }

    public void setSpanText(SpannableString spannableString) {
        tvText.setText(spannableString);
    }



}
