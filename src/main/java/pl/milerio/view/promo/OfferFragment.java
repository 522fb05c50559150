/*
 * Picks language-specific artwork and colors for the promotional offer screens from the user's
 * stored language setting. Each of the four lookup methods reads the same source. In English-only
 * mode that source is forced to "en="; otherwise it is the cached language-and-level string. Each
 * method then matches the first space-separated entry against language prefixes in a fixed order.
 * Subclasses call these methods from their view setup after the binding has filled ivBackground
 * and ivLangAccent. The color lookups need the fragment attached, because they resolve colors
 * through getContext().
 */
package pl.milerio.view.promo;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.util.AppEnvironment;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.BasePresenter;
import pl.milerio.base.mvp.PresenterFragment;

/**
 * Generic over the presenter type, so each subclass keeps its own presenter while sharing these
 * lookups.
 */
public abstract class OfferFragment<P extends BasePresenter> extends PresenterFragment<P> {

    /**
     * Filled by OfferFragment_ViewBinding and set back to null on unbind, so this field and
     * ivLangAccent are null outside the bound view lifetime.
     */
    ImageView ivBackground;
    ImageView ivLangAccent;

    /**
     * Returns a drawable id for the offer background. Matching uses contains on the first entry
     * only: "es=x en=y" yields the es background, while "en=y es=x" yields en. A null setting, or
     * a first entry matching none of the eight prefixes, falls back to the en background.
     */
    int getOfferBackgroundRes() {
        String language;

        // English-only mode replaces the stored setting with a value that always lands in the en
        // branch.
        if (AppEnvironment.isEnglishOnly()) {
            language = "en=";
        } else {
            language = MilerioApplication.getInstance().getCache().getLangAndLevel();
        }

        if (language != null) {
            // only the first entry of the space-separated list decides the variant
            String firstLang = language.split(" ")[0];
            if (firstLang.contains("en=")) {
                return DrawableResources.background_offer_en;
            } else if (firstLang.contains("es=")) {
                return DrawableResources.background_offer_es;
            } else if (firstLang.contains("de=")) {
                return DrawableResources.background_offer_de;
            } else if (firstLang.contains("fr=")) {
                return DrawableResources.background_offer_fr;
            } else if (firstLang.contains("it=")) {
                return DrawableResources.background_offer_it;
            } else if (firstLang.contains("pt=")) {
                return DrawableResources.background_offer_pt;
            } else if (firstLang.contains("ru=")) {
                return DrawableResources.background_offer_ru;
            } else if (firstLang.contains("zh=")) {
                return DrawableResources.background_offer_zh;
            }
        }
        return DrawableResources.background_offer_en;
    }

    /**
     * Same selection as getOfferBackgroundRes, mapped to the accent icon, with the same en
     * fallback.
     */
    int getLangAccentRes() {
        String language;

        if (AppEnvironment.isEnglishOnly()) {
            language = "en=";
        } else {
            language = MilerioApplication.getInstance().getCache().getLangAndLevel();
        }

        if (language != null) {
            String firstLang = language.split(" ")[0];
            if (firstLang.contains("en=")) {
                return DrawableResources.ic_lang_accent_en;
            } else if (firstLang.contains("es=")) {
                return DrawableResources.ic_lang_accent_es;
            } else if (firstLang.contains("de=")) {
                return DrawableResources.ic_lang_accent_de;
            } else if (firstLang.contains("fr=")) {
                return DrawableResources.ic_lang_accent_fr;
            } else if (firstLang.contains("it=")) {
                return DrawableResources.ic_lang_accent_it;
            } else if (firstLang.contains("pt=")) {
                return DrawableResources.ic_lang_accent_pt;
            } else if (firstLang.contains("ru=")) {
                return DrawableResources.ic_lang_accent_ru;
            } else if (firstLang.contains("zh=")) {
                return DrawableResources.ic_lang_accent_zh;
            }
        }
        return DrawableResources.ic_lang_accent_en;
    }

    /**
     * Returns a resolved tint only for es and de. Every other language, including en and a null
     * setting, gives 0, which callers treat as leave the logo untinted.
     */
    int getOfferLogoColor() {
        String language;

        if (AppEnvironment.isEnglishOnly()) {
            language = "en=";
        } else {
            language = MilerioApplication.getInstance().getCache().getLangAndLevel();
        }

        if (language != null) {
            String firstLang = language.split(" ")[0];
            if (firstLang.contains("es=")) {
                return ContextCompat.getColor(getContext(), ColorResources.subscription_offer_logo_es);
            } else if (firstLang.contains("de=")) {
                return ContextCompat.getColor(getContext(), ColorResources.subscription_offer_logo_de);
            }
        }
        // 0 acts as a no-tint marker, and callers compare against it before applying a color
        // filter.
        return 0;
    }

    /**
     * Resolves the text color from the first language entry. There is no fr branch, so an fr first
     * entry ends at the en color, just like an unknown entry or a null setting.
     */
    int getOfferTextColor() {
        String language;

        if (AppEnvironment.isEnglishOnly()) {
            language = "en=";
        } else {
            language = MilerioApplication.getInstance().getCache().getLangAndLevel();
        }

        if (language != null) {

            String firstLang = language.split(" ")[0];
            if (firstLang.contains("en=")) {
                return ContextCompat.getColor(getContext(), ColorResources.subscription_offer_text_en);
            } else if (firstLang.contains("es=")) {
                return ContextCompat.getColor(getContext(), ColorResources.subscription_offer_text_es);
            } else if (firstLang.contains("de=")) {
                return ContextCompat.getColor(getContext(), ColorResources.subscription_offer_text_de);
            } else if (firstLang.contains("it=")) {
                return ContextCompat.getColor(getContext(), ColorResources.subscription_offer_text_it);
            } else if (firstLang.contains("pt=")) {
                return ContextCompat.getColor(getContext(), ColorResources.subscription_offer_text_pt);
            } else if (firstLang.contains("ru=")) {
                return ContextCompat.getColor(getContext(), ColorResources.subscription_offer_text_ru);
            } else if (firstLang.contains("zh=")) {
                return ContextCompat.getColor(getContext(), ColorResources.subscription_offer_text_zh);
            }
        }
        return ContextCompat.getColor(getContext(), ColorResources.subscription_offer_text_en);
    }

}
