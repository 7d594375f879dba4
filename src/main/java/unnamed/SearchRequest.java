package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** A post search ("/posts.json?", "GET"): tags ANDed, by page of limit posts. */
public final class SearchRequest extends ApiRequest {
    public List<String> tags = new ArrayList<>();
    public int limit = 75;
    public int page = 1;

    public SearchRequest(String path, String method) {
        super(path, method);
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public String path() {
        return path + "tags=" + Uri.encode(String.join(" ", tags)) + "&limit=" + limit + "&page=" + page;
    }
}
