package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.webkit.CookieManager;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's settings over the default shared preferences. The account (user name and API key) is
 * read once and again on reloadAccount, so a login stored elsewhere shows after that call.
 */
public final class AppSettings {
    private final SharedPreferences preferences;
    private String username;
    private String apiKey;

    public AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        reloadAccount();
    }

    public SharedPreferences prefs() {
        return preferences;
    }

    public SharedPreferences.Editor editor() {
        return preferences.edit();
    }

    /** The site every request goes to; tests and the start command point it at the stand-in. */
    public String getBaseUrl() {
        String url = preferences.getString("site_url", "https://e6ai.net");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public void reloadAccount() {
        username = preferences.getString("username", null);
        apiKey = preferences.getString("api_key", null);
    }

    public boolean isLoggedIn() {
        return username != null && apiKey != null;
    }

    public String getUsername() {
        return username;
    }

    /** HTTP basic auth with the API key as password, as the site's API takes it; null when logged out. */
    public String getAuthHeader() {
        return isLoggedIn() ? basicAuth(username, apiKey) : null;
    }

    public static String basicAuth(String username, String apiKey) {
        return "Basic " + Base64.encodeToString((username + ":" + apiKey).getBytes(), Base64.NO_WRAP);
    }

    /** Cookies a WebView got from the site (e.g. a challenge pass), sent with the app's own requests. */
    public String getCookie() {
        String cookie = CookieManager.getInstance().getCookie(getBaseUrl());
        return cookie == null ? "" : cookie;
    }

    /** The headers image loads send to the site. */
    public static Headers imageHeaders(AppSettings settings) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder().setHeader("User-Agent", RequestExecutor.USER_AGENT);
        String cookie = settings.getCookie();
        if (!cookie.isEmpty()) {
            builder.addHeader("Cookie", cookie);
        }
        if (settings.isLoggedIn()) {
            builder.addHeader("Authorization", settings.getAuthHeader());
        }
        return builder.build();
    }

    /** The custom save folder when it is on and chosen (a tree URI or a path), else null. */
    public String saveFolder() {
        return preferences.getBoolean("storage_custom_folder_enabled", false)
                ? preferences.getString("storage_custom_folder", null) : null;
    }

    public boolean isPinEnabled() {
        return preferences.getBoolean("pin_enabled", false);
    }

    /** Whether links opened from outside ask for the PIN too. */
    public boolean isPinOnLinksEnabled() {
        return preferences.getBoolean("pin_on_links", true);
    }

    public boolean isSwipeLocked() {
        return preferences.getBoolean("grid_swipe_lock", false);
    }

    public boolean isRestrictedMode() {
        return preferences.getBoolean("general_restricted", false);
    }

    public boolean allowsExplicit() {
        return !isRestrictedMode();
    }

    /** 2 is the compact layout. */
    public int getLayoutMode() {
        return Integer.parseInt(preferences.getString("post_layout_mode", "0"));
    }

    /** Ratings shown, a bit set: 1 safe, 2 questionable, 4 explicit. */
    public int getPostFilter() {
        return preferences.getInt("post_filter", 7);
    }

    public void saveFilters(boolean explicit, boolean questionable, boolean safe) {
        editor().putInt("post_filter", (safe ? 1 : 0) | (questionable ? 2 : 0) | (explicit ? 4 : 0)).apply();
    }

    /** 0 all, 1 safe, 2 questionable, 3 explicit. */
    public int getRatingFilter() {
        return preferences.getInt("rating_filter", 0);
    }

    public int getSortFilter() {
        return preferences.getInt("sort_filter", 0);
    }

    /** Adds the line to the blacklist, or removes it when it is there; true when it was added. */
    public boolean toggleBlacklist(String line) {
        List<String> lines = new ArrayList<>(Arrays.asList(preferences.getString("blacklist", "").split("\n")));
        lines.remove("");
        boolean added = !lines.remove(line);
        if (added) {
            lines.add(line);
        }
        editor().putString("blacklist", String.join("\n", lines)).apply();
        return added;
    }

    public void setLastSearch(String query) {
        editor().putString("last_search", query.trim()).apply();
    }

    public void setLastSearchTags(List<String> tags) {
        setLastSearch(String.join(" ", tags));
    }

    /** Written at once when now is set (the screen is stopping), else in the background. */
    public void setLastSearchPage(int page, boolean now) {
        SharedPreferences.Editor editor = editor().putInt("last_search_page", page);
        if (now) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
