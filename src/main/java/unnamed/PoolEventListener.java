/*
 * Handles PoolActivity's bottom bar: download saves the selected posts, and clear selection
 * empties the selection. Below API 29, download first makes sure write-storage permission is held
 * and asks for it if not. The answer comes back to onActivityResult, which either starts the
 * download or shows a refusal message.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.navigation.NavigationBarView;

import se.fenvefen.twais.PoolActivity;
import se.fenvefen.twais.R;

/** PoolActivity's bottom bar (download, clear the selection) and its storage-permission answer. */
public final class PoolEventListener implements NavigationBarView.OnItemSelectedListener, ActivityResultCallback<Boolean> {
    public final PoolActivity activity;

    public PoolEventListener(PoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_download) {
            // From API 29 saving to Downloads needs no permission.
            if (Build.VERSION.SDK_INT >= 29 || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                activity.downloadSelected();
            } else {
                // The answer arrives later in onActivityResult, and the download only starts
                // there.
                activity.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if (item.getItemId() == R.id.nav_clear_selection) {
            activity.clearSelection();
        }
        // Returning false keeps the tapped item from being shown as selected, so the bar behaves
        // like a row of action buttons.
        return false;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (granted) {
            activity.downloadSelected();
        } else {
            // On refusal, nothing is saved and the selection is kept.
            MessageBar.of(activity).show(activity.getString(R.string.storage_permission_denied), false);
        }
    }
}
