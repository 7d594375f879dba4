package unnamed;

/** A site reply for one post's page, delivered to PostAdapter.onBindViewHolder as a payload. */
public final class PostUpdate {
    public final ApiResponse response;
    public final ApiRequest request;
    public final Post post;

    public PostUpdate(ApiResponse response, ApiRequest request, Post post) {
        this.response = response;
        this.request = request;
        this.post = post;
    }
}
