package unnamed;

import android.widget.TextView;

import se.fenvefen.twais.R;

/**
 * The answer to the empty search a failed first page sends: when the site fails that too, the
 * page's error says the site is down rather than the search.
 */
public final class SearchCallback implements RequestExecutor.Callback {
    public final ErrorMessages page;

    public SearchCallback(ErrorMessages page) {
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response.code != 200) {
            TextView errorText = page.binding.errorText;
            errorText.append("\n" + errorText.getContext().getString(R.string.error_site_down));
        }
    }
}
