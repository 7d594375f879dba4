package unnamed;

import org.json.JSONObject;

/**
 * The site's answer to a vote. type: 1 up, 2 down, 3 up taken back, 4 down taken back; 5 and 6 are
 * up and down from a vote that never takes back (KeepVoteRequest). score is the new total.
 */
public final class VoteResult {
    public final int type;
    public final int up;
    public final int down;
    public final int score;

    public VoteResult(JSONObject body, ApiRequest request, boolean post) {
        up = body.optInt("up");
        down = body.optInt("down");
        score = body.optInt("score");
        int ours = body.optInt("our_score");
        int asked = request.body == null ? 0 : request.body.optInt("score");
        int keep = request instanceof KeepVoteRequest ? 4 : 0;
        type = ours > 0 ? 1 + keep : ours < 0 ? 2 + keep : asked > 0 ? 3 : 4;
    }
}
