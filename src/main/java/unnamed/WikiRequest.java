package unnamed;

import android.net.Uri;

/** One wiki page by its title. */
public final class WikiRequest extends ApiRequest {
    public WikiRequest(String title) {
        super("/wiki_pages/" + Uri.encode(title) + ".json?", "GET");
    }
}
