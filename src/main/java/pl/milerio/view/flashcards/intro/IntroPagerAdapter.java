/*
 * Supplies the four intro pages to a ViewPager, one for each IntroPage constant, in declaration
 * order. Each page is inflated on demand into the pager and is returned as its own key.
 * isViewFromObject therefore compares by identity, and destroyItem removes that same view.
 */
package pl.milerio.view.flashcards.intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.PagerAdapter;

import pl.milerio.base.LayoutIds;

public class IntroPagerAdapter extends PagerAdapter {

    private Context context;

    /**
     * Page order and count follow the declaration order of these constants; adding a constant adds
     * a page.
     */
    private enum IntroPage {
        PAGE1 {
            @Override
            public int getLayoutRes() {
                return LayoutIds.page_intro_1;
            }
        },
        PAGE2 {
            @Override
            public int getLayoutRes() {
                return LayoutIds.page_intro_2;
            }
        },
        PAGE3 {
            @Override
            public int getLayoutRes() {
                return LayoutIds.page_intro_3;
            }
        },
        PAGE4 {
            @Override
            public int getLayoutRes() {
                return LayoutIds.page_intro_4;
            }
        };

        @LayoutRes
        public abstract int getLayoutRes();
    }

    public IntroPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Four constants give a count of 4, so valid positions are 0 to 3.
        return IntroPage.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Position maps to the constant by ordinal; for example, position 1 gives PAGE2.
        IntroPage page = IntroPage.values()[position];

        // Inflated with attachToRoot false and then added by hand, so the created view itself can
        // be returned as the page key.
        View customView = inflater.inflate(page.getLayoutRes(), container, false);
        container.addView(customView);
        return customView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires every page layout's root to be a RelativeLayout; any other root type
        // makes this throw.
        container.removeView((RelativeLayout) object);
    }

    public boolean isLastPage(int position) {
        // With four pages, only position 3 counts as last.
        return position == getCount() - 1;
    }
}
