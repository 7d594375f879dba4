package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Votes a post up (1) or down (-1) and never takes a vote back. */
public final class KeepVoteRequest extends ApiRequest {
    public KeepVoteRequest(int postId, int score) throws JSONException {
        super("/posts/" + postId + "/votes.json?", "POST");
        body = new JSONObject().put("score", score).put("no_unvote", true);
    }
}
