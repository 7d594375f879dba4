package se.fenvefen.twais;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.QueryDao;
import unnamed.ThemeHelper;

/**
 * Lists the saved searches. Started for a result (MainActivity's request 53) it returns the chosen
 * one as extra "search" with its page as the result code; as the entry screen (from the PIN screen)
 * it opens MainActivity on it.
 */
public final class SavedSearchesActivity extends BaseActivity {
    private SimpleCursorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_searches);
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, QueryDao.open(this).all(),
                new String[]{"text", "page"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        adapter.setViewBinder((view, cursor, column) -> {
            if (view.getId() != android.R.id.text2) {
                return false;
            }
            ((TextView) view).setText(getString(R.string.saved_search_page, cursor.getInt(column)));
            return true;
        });
        ListView list = findViewById(R.id.saved_searches_list);
        list.setEmptyView(findViewById(R.id.saved_searches_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Cursor row = (Cursor) adapter.getItem(position);
            open(row.getString(1), row.getInt(2));
        });
        // As the entry screen with nothing saved, the empty text leads on to the main screen.
        findViewById(R.id.saved_searches_empty).setOnClickListener(v -> open(null, 0));
    }

    private void open(String search, int page) {
        if (getCallingActivity() != null) {
            if (search != null) {
                setResult(page, new Intent().putExtra("search", search));
            }
        } else {
            Intent main = new Intent(this, MainActivity.class);
            if (search != null) {
                main.putExtra("tags", search).putExtra("page", page);
            }
            startActivity(main);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
