/*
 * Sends requests through RequestExecutor to the site run by SiteTest and checks the response codes
 * and parsed posts. search() builds a posts.json SearchRequest from tags, limit and page, requires
 * a 200 and parses the body with Post.list; ids() reduces the result to post ids. The other tests
 * cover favourites, refused logins and voting. Tests that need an account call login() before
 * creating their executor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import site.SiteServer;

public class RequestTest extends SiteTest {
    private List<Post> search(int limit, int page, String... tags) throws Exception {
        SearchRequest request = new SearchRequest("/posts.json?", "GET");
        request.setTags(Arrays.asList(tags));
        request.limit = limit;
        request.page = page;
        ApiResponse response = new RequestExecutor(settings).send(request);
        assertEquals(200, response.code);
        return Post.list(response.body);
    }

    private List<Integer> ids(int limit, int page, String... tags) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (Post post : search(limit, page, tags)) {
            ids.add(post.id);
        }
        return ids;
    }

    @Test
    public void twoTagSearchComesNewestFirstByPage() throws Exception {
        // The posts with both tags are 8, 7, 6 and 1. With limit 2, page 1 holds 8 and 7, page 2
        // holds 6 and 1, and page 3 is empty.
        assertEquals(Arrays.asList(8, 7), ids(2, 1, "wolf", "forest"));
        assertEquals(Arrays.asList(6, 1), ids(2, 2, "wolf", "forest"));
        assertEquals(Arrays.asList(), ids(2, 3, "wolf", "forest"));
    }

    @Test
    public void ratingAndExcludedTagsFilter() throws Exception {
        // A leading minus excludes a tag, and rating:s or rating:e keeps a single rating; both
        // combine with the other tags.
        assertEquals(Arrays.asList(11, 9, 4), ids(75, 1, "-wolf", "rating:s"));
        assertEquals(Arrays.asList(12, 3), ids(75, 1, "night", "rating:e", "-forest"));
    }

    @Test
    public void favouriteAddedThenRemoved() throws Exception {
        login(SiteServer.API_KEY);
        RequestExecutor executor = new RequestExecutor(settings);
        PostRequest add = new PostRequest("/favorites.json?", "POST");
        add.body = new JSONObject().put("post_id", 3);
        assertEquals(201, executor.send(add).code);
        // Adding the same favourite twice gives 201 the first time and 423 the second.
        assertEquals(423, executor.send(add).code);
        Post post = search(75, 1, "fav:" + SiteServer.USER).get(0);
        assertEquals(3, post.id);
        assertTrue(post.favorited);
        // After the add, the fav: search finds post 3 marked as favorited, with a count of 6.
        assertEquals(6, post.favCount);
        assertEquals(204, executor.send(new DeleteRequest("/favorites/3.json?", "DELETE")).code);
        assertEquals(Arrays.asList(), ids(75, 1, "fav:" + SiteServer.USER));
    }

    @Test
    public void badOrMissingLoginIsRefused() throws Exception {
        PostRequest add = new PostRequest("/favorites.json?", "POST");
        add.body = new JSONObject().put("post_id", 1);
        // Without a login the site answers 403; with a wrong key it answers 401.
        assertEquals(403, new RequestExecutor(settings).send(add).code);
        login("wrong");
        assertEquals(401, new RequestExecutor(settings).send(add).code);
    }

    @Test
    public void theSameVoteAgainTakesItBack() throws Exception {
        login(SiteServer.API_KEY);
        RequestExecutor executor = new RequestExecutor(settings);
        VoteRequest up = new VoteRequest(11, 1);
        // VoteResult reads each response body. Voting up a second time comes back with type 3 and
        // score 12, where the first vote gave type 1 and up 13, so the repeat takes the first vote
        // back.
        VoteResult first = new VoteResult(executor.send(up).body, up, true);
        VoteResult second = new VoteResult(executor.send(up).body, up, true);
        assertEquals(1, first.type);
        assertEquals(13, first.up);
        assertEquals(3, second.type);
        assertEquals(12, second.score);
    }
}
