/*
 * Shows the release-note list. initViews prepares the RecyclerView and logs the screen view, and
 * the presenter later calls showWhatsNew. showWhatsNew flattens each version into a header row
 * followed by one row per text. rvWhatsNew is assigned by WhatsNewFragment_ViewBinding and must be
 * bound before initViews.
 */
package pl.milerio.view.whats_new;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.List;

import app.util.AnalyticsTracker;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.WhatsNewModel;

public class WhatsNewFragment extends PresenterFragment<WhatsNewPresenter>
        implements WhatsNewView {

    RecyclerView rvWhatsNew;

    private void setupRecycler() {
        rvWhatsNew.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // Item changes do not resize the RecyclerView itself.
        rvWhatsNew.setHasFixedSize(true);
    }


    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_whats_new;
    }


    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        setupRecycler();
        AnalyticsTracker.trackScreen("What's New");
    }

    @Override
    public void showWhatsNew(List<WhatsNewModel> whatsNewModels) {
        // A new adapter is built on each call, replacing the previous list wholesale. Two versions
        // with 2 and 1 texts give 5 rows: header, text, text, header, text.
        FastItemAdapter adapter = new FastItemAdapter();
        // One header item per version, followed by its news lines
        for (WhatsNewModel model : whatsNewModels) {
            adapter.add(new WhatsNewItem(model.getVersion(), model.getTimestamp(), true));
            for (String s : model.getTexts())
                adapter.add(new WhatsNewItem(s, false));
        }
        rvWhatsNew.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Only delegates; no extra cleanup here.
        super.onDestroyView();
    }

    @Override
    protected WhatsNewPresenter createPresenter() {
        return new WhatsNewPresenter(this);
    }
}
