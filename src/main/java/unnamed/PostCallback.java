package unnamed;

/** Kind 13, the post viewer's replies: the post keeps the vote it now has, and the reply goes to its page as a PostUpdate. */
public final class PostCallback {
    public final PostAdapter adapter;

    public PostCallback(PostAdapter adapter, int kind) {
        this.adapter = adapter;
    }

    public void onReply(ApiResponse response, ApiRequest request, Post post, PostViewHolder holder) {
        if (response.code == 200 && response.body != null && (request instanceof VoteRequest || request instanceof KeepVoteRequest)) {
            int type = new VoteResult(response.body, request, true).type;
            post.upvoted = type == 1 || type == 5;
            post.downvoted = type == 2 || type == 6;
        }
        if (holder.getBindingAdapterPosition() >= 0) {
            adapter.notifyItemChanged(holder.getBindingAdapterPosition(), new PostUpdate(response, request, post));
        }
    }
}
