package pl.milerio.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.util.AnalyticsTracker;

import butterknife.ButterKnife;

/**
 * Base activity: sets the layout from getLayoutId, binds its views, then hands over to
 * onLayoutReady. The home (up) button goes to closeActivity, and each resume reports
 * getScreenName to the local analytics log.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean userInteracted;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void onLayoutReady(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onLayoutReady(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(getScreenName());
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the up button is pressed; finishes the activity unless a subclass decides
     * otherwise.
     */
    protected void closeActivity() {
        finish();
    }

    public void setHomeUpEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        userInteracted = true;
    }

    /**
     * True once the user has touched or typed anything in this activity.
     */
    public boolean hasUserInteracted() {
        return userInteracted;
    }
}
