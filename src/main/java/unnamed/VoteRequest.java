package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Votes a post up (1) or down (-1); the same vote again takes it back. */
public final class VoteRequest extends ApiRequest {
    public VoteRequest(int postId, int score) throws JSONException {
        super("/posts/" + postId + "/votes.json?", "POST");
        body = new JSONObject().put("score", score);
    }
}
