package unnamed;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.widget.SearchView;

import org.json.JSONException;

import se.fenvefen.twais.MainActivity;
import se.fenvefen.twais.R;
import se.fenvefen.twais.WikiShowActivity;

/**
 * Wiki pages; kind picks the use. Kind 0 loads one page into WikiShowActivity. Kind 17 is the main
 * search field's suggestion listener: a tapped recent search is searched again.
 */
public final class WikiLoader implements SearchView.OnSuggestionListener {
    // [[page]] or [[page|label]], "label":url, or a formatting tag such as [b] or [/b]
    static final Pattern DTEXT = Pattern.compile("\\[\\[([^\\]|]+)(?:\\|([^\\]]+))?\\]\\]|\"([^\"]+)\":(\\S+)|\\[/?[a-z]+(?:=[^\\]]*)?\\]");

    public final Object target;
    public final int kind;

    public WikiLoader(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public WikiLoader(WikiShowActivity activity, String title, long time) {
        this(activity, 0);
    }

    /**
     * Fetches the page on the calling thread and shows its text, or what the site answers instead.
     * Failures to reach or read the site are thrown to the caller.
     */
    public void request(WikiRequest request, boolean loggedIn, AppSettings settings) throws IOException, JSONException {
        WikiShowActivity activity = (WikiShowActivity) target;
        ApiResponse response = new RequestExecutor(settings).send(request);
        boolean found = response.code == 200 && response.body != null;
        CharSequence text = found ? render(response.body.getString("body"), settings.getBaseUrl()) : null;
        String status = found ? "" : activity.getString(R.string.error_message, response.code + " " + PostLoader.reason(response));
        activity.runOnUiThread(() -> {
            activity.statusView.setText(status);
            if (text != null) {
                activity.contentView.setText(text);
            }
        });
        activity.runOnUiThread(new LoadingToggle(activity, false, 7));
    }

    /** The site's DText as plain text: links to wiki pages and URLs stay links, tags are dropped. */
    public static Spanned render(String body, String baseUrl) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher m = DTEXT.matcher(body);
        int last = 0;
        while (m.find()) {
            out.append(body, last, m.start());
            String label = null;
            String url = null;
            if (m.group(1) != null) {
                String page = m.group(1).trim();
                label = m.group(2) != null ? m.group(2) : page;
                url = baseUrl + "/wiki_pages/" + Uri.encode(page.replace(' ', '_').toLowerCase());
            } else if (m.group(3) != null) {
                label = m.group(3);
                url = m.group(4).startsWith("/") ? baseUrl + m.group(4) : m.group(4);
            }
            if (label != null) {
                int start = out.length();
                out.append(label);
                out.setSpan(new URLSpan(url), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = m.end();
        }
        out.append(body, last, body.length());
        return out;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        MainActivity activity = (MainActivity) target;
        Cursor cursor = activity.searchView.getSuggestionsAdapter().getCursor();
        if (cursor == null || !cursor.moveToPosition(position)) {
            return false;
        }
        activity.searchView.setQueryText(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)));
        activity.performSearch(true);
        return true;
    }
}
