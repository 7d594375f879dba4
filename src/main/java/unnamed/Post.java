/*
 * Parses one post object from the site's JSON. Keys read with get* are required, so a missing one
 * throws JSONException, and list() then fails for the whole answer. Keys read with opt* fall back
 * to defaults. Score, counts, favourite, vote and selection flags are plain mutable fields that
 * screens change in place. Helpers format the title, date and id lists, and save downloads the
 * file to the user's folder. Equality goes by id only.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One post as the site's JSON gives it. Favourite, vote and selection state change in place.
 */
public final class Post {
    public final int id;
    public final String rating;
    public final String text;
    public final String createdAt;
    /** The post's file. */
    public final MediaInfo media;
    private final MediaInfo preview;
    private final MediaInfo sample;
    public final boolean isGif;
    public final boolean previewable;
    public final PostState state;
    /** Children and parent. */
    public final Flags relations;
    /** Ids of the pools the post is in. */
    public final LinkedList<Integer> poolIds = new LinkedList<>();
    private final List<String> artists = new ArrayList<>();
    public Score score;
    public int favCount;
    public int commentCount;
    public boolean favorited;
    public boolean upvoted;
    public boolean downvoted;
    public boolean selected;

    public Post(JSONObject json) throws JSONException {
        id = json.getInt("id");
        rating = json.getString("rating");
        text = json.optString("description", "");
        createdAt = json.optString("created_at", "");
        JSONObject file = json.getJSONObject("file");
        // The file keeps its real extension, while the preview and sample are always given "jpg".
        media = new MediaInfo(file, file.optString("ext"));
        preview = new MediaInfo(json.getJSONObject("preview"), "jpg");
        JSONObject sampleJson = json.getJSONObject("sample");
        // The sample is null when the site reports none.
        sample = sampleJson.optBoolean("has") ? new MediaInfo(sampleJson, "jpg") : null;
        isGif = "gif".equals(media.ext);
        // A JSON null preview url makes the post unpreviewable.
        previewable = preview.url != null;
        JSONObject tagJson = json.getJSONObject("tags");
        ArrayList<String> tags = new ArrayList<>();
        // Tags from every category are flattened into one list in the JSON's key order, duplicates
        // included. The artist tags are also kept separately for the title.
        for (java.util.Iterator<String> keys = tagJson.keys(); keys.hasNext(); ) {
            String category = keys.next();
            JSONArray list = tagJson.getJSONArray(category);
            for (int i = 0; i < list.length(); i++) {
                tags.add(list.getString(i));
                if (category.equals("artist")) {
                    artists.add(list.getString(i));
                }
            }
        }
        JSONObject flags = json.getJSONObject("flags");
        state = new PostState(tags, flags.optBoolean("deleted"), flags.optBoolean("flagged"));
        JSONObject relationships = json.getJSONObject("relationships");
        ArrayList<Integer> children = new ArrayList<>();
        JSONArray childJson = relationships.optJSONArray("children");
        for (int i = 0; childJson != null && i < childJson.length(); i++) {
            children.add(childJson.getInt(i));
        }
        // parent_id is -1 when it is null or absent, since isNull is true for a missing key.
        relations = new Flags(children, relationships.isNull("parent_id") ? -1 : relationships.getInt("parent_id"));
        JSONArray pools = json.optJSONArray("pools");
        for (int i = 0; pools != null && i < pools.length(); i++) {
            poolIds.add(pools.getInt(i));
        }
        JSONObject scoreJson = json.getJSONObject("score");
        score = new Score(scoreJson.getInt("up"), scoreJson.getInt("down"), scoreJson.getInt("total"), false);
        favCount = json.optInt("fav_count");
        commentCount = json.optInt("comment_count");
        favorited = json.optBoolean("is_favorited");
    }

    /** The posts of a search or popular answer ({"posts": [...]}), in the site's order. */
    public static ArrayList<Post> list(JSONObject body) throws JSONException {
        JSONArray array = body.getJSONArray("posts");
        ArrayList<Post> posts = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            posts.add(new Post(array.getJSONObject(i)));
        }
        return posts;
    }

    /** The sample when the site made one, else the small preview. */
    public MediaInfo previewSource() {
        // The sample is preferred only when it exists and has a url.
        return sample != null && sample.url != null ? sample : preview;
    }

    public String getTitle() {
        // For example, artists "a" and "b" give "a, b", and a post with no artist tag and id 123
        // gives "#123".
        return artists.isEmpty() ? "#" + id : String.join(", ", artists);
    }

    /** created_at as "yyyy-MM-dd HH:mm" in the site's zone. */
    public String getDate() {
        // Keeps the first 16 characters, yyyy-MM-ddTHH:mm, with the T replaced by a space. The
        // zone offset is dropped, and a shorter value is returned unchanged.
        return createdAt.length() < 16 ? createdAt : createdAt.substring(0, 16).replace('T', ' ');
    }

    /** The pool ids, for the pools button. */
    public String poolIdsText() {
        return joinIds(poolIds);
    }

    public String childrenText() {
        return joinIds(relations.children);
    }

    private static String joinIds(List<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        for (Integer id : ids) {
            // A separator goes only before each id after the first: [1, 2, 3] gives "1, 2, 3", and
            // an empty list gives "".
            builder.append(builder.length() > 0 ? ", " : "").append(id);
        }
        return builder.toString();
    }

    /**
     * Saves the post's file as "id.ext": into the custom save folder, else into Downloads. Blocks;
     * true when saved.
     */
    public boolean save(Context context) {
        // Without a url, the method returns false without touching the network.
        if (media.url == null) {
            return false;
        }
        AppSettings settings = new AppSettings(context);
        String folder = settings.saveFolder();
        String name = id + "." + media.ext;
        try {
            HttpURLConnection connection = RequestExecutor.connect(media.url, settings);
            if (connection.getResponseCode() != 200) {
                return false;
            }
            OutputStream out;
            // A folder starting with "content:" is a document-tree URI, so the file is created
            // through DocumentFile. Its MIME type comes from the extension, or
            // application/octet-stream when the extension is unknown.
            if (folder != null && folder.startsWith("content:")) {
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(media.ext);
                DocumentFile file = DocumentFile.fromTreeUri(context, Uri.parse(folder))
                        .createFile(mime == null ? "application/octet-stream" : mime, name);
                out = context.getContentResolver().openOutputStream(file.getUri());
            } else {
                // Otherwise the folder is a file path, or the public Downloads folder when none is
                // set.
                File dir = folder != null ? new File(folder)
                        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dir.mkdirs();
                out = new FileOutputStream(new File(dir, name));
            }
            // Try-with-resources closes both streams, including the output opened above, even when
            // the copy throws.
            try (InputStream in = connection.getInputStream(); OutputStream target = out) {
                RequestExecutor.copy(in, target);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashCode use only the id, so collections treat two objects with the same id
        // as one post.
        return other instanceof Post && ((Post) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
