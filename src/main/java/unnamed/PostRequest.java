/*
 * Marks a request as adding a favourite, passing path and method unchanged to ApiRequest.
 */
package unnamed;

/** Adds a favourite. */
public final class PostRequest extends ApiRequest {
    public PostRequest(String path, String method) {
        super(path, method);
    }
}
