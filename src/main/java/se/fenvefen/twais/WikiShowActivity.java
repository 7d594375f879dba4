/*
 * Shows one wiki page, taking its title from the last path segment of a viewed link or, failing
 * that, from the "w" extra. onCreate and onNewIntent both resolve the title, make a fresh
 * WikiLoader stamped with the current time, turn the loading toggle on and pass this activity to
 * PostRepository.requestLoad. loadPosts sends a WikiRequest for pageTitle through that loader, and
 * on failure reports the error and switches the display to an error state. Opening a link can
 * first start the PIN screen, and a result code of 23 from it closes this page.
 */
package se.fenvefen.twais;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;

import androidx.appcompat.app.ActionBar;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.CrashReporter;
import unnamed.ErrorCallback;
import unnamed.ErrorDisplayTask;
import unnamed.LoadingToggle;
import unnamed.PostRepository;
import unnamed.ThemeHelper;
import unnamed.WikiLoader;
import unnamed.WikiRequest;

public class WikiShowActivity extends BaseActivity implements ErrorCallback {
    public static final int DEFAULT_MODE = 0;

    public String pageTitle;
    public WikiLoader loader;
    public AppSettings settings;

    public ProgressBar progressBar;
    public TextView statusView;
    public TextView contentView;

    /**
     * Gives a title only for ACTION_VIEW intents that carry data; for example, a link ending in
     * /wiki/foo yields "foo". Other actions and view intents without data give null. The PIN
     * screen is started whenever both PIN settings are on, even if no title results.
     */
    public final String resolveTitle(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        Objects.toString(data);

        if (Intent.ACTION_VIEW.equals(action)){
            // Opened from a link: ask for the PIN first when the app lock is active
            if (settings.isPinEnabled() && settings.isPinOnLinksEnabled()) {
                startActivityForResult(new Intent(this, PinCodeActivity.class)
                        .putExtra("e", true), 2);
            }
            if (data == null) {
                return null;
            }
            return data.getLastPathSegment();
        }
        return null;
    }

    @Override
    public final void loadPosts() {
        try {
            loader.request(new WikiRequest(pageTitle), settings.isLoggedIn(), settings);
        }
        catch (IOException | JSONException exception) {
            CrashReporter.report(exception);
            exception.printStackTrace();
            runOnUiThread(new LoadingToggle(this, false, 7));
            runOnUiThread(new ErrorDisplayTask(2, this, exception));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the PIN request started in resolveTitle (code 2) returning result 23 ends the
        // activity; any other result leaves the page open.
        if (requestCode == 2 && resultCode == 23) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_show);

        settings = new AppSettings(this);
        Bundle args = getIntent().getExtras();
        String pathSegment = resolveTitle(getIntent());
        // A link's path segment wins over the "w" extra, which is read only when no segment was
        // found; with neither, the activity finishes before any view lookup or load starts.
        if (args != null && pathSegment == null) {
            pageTitle = args.getString("w");
        } else if (pathSegment != null) {
            pageTitle = pathSegment;
        }
        if (pageTitle == null) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = this.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(getString(R.string.query_tab_title, pageTitle));
        }

        statusView = findViewById(R.id.status);
        statusView.setText(getString(R.string.empty));
        contentView = findViewById(R.id.wiki_description);
        progressBar = findViewById(R.id.progress_bar);
        // Lets links inside the rendered wiki text respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        loader = new WikiLoader(this, pageTitle, System.currentTimeMillis());
        runOnUiThread(new LoadingToggle(this, true, 7));
        PostRepository.getInstance().requestLoad(this);
    }


    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new link or "w" title replaces the shown page, loaded as in onCreate.
        String linkTitle = resolveTitle(intent);
        String title = linkTitle != null ? linkTitle : intent.getStringExtra("w");
        if (title != null) {
            pageTitle = title;
            getSupportActionBar().setTitle(getString(R.string.query_tab_title, pageTitle));
            loader = new WikiLoader(this, pageTitle, System.currentTimeMillis());
            runOnUiThread(new LoadingToggle(this, true, 7));
            PostRepository.getInstance().requestLoad(this);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
