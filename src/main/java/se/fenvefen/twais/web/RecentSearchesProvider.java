package se.fenvefen.twais.web;

import android.content.SearchRecentSuggestionsProvider;

/**
 * The recent searches the search field suggests; MainActivity saves each search here.
 */
public final class RecentSearchesProvider extends SearchRecentSuggestionsProvider {
    public RecentSearchesProvider() {
        setupSuggestions("se.fenvefen.twais.web.RecentSearchesProvider", DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES);
    }
}
