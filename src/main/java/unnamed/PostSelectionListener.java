package unnamed;

import androidx.appcompat.widget.PopupMenu;

/**
 * A screen that handles the items of its own popup menu.
 */
public interface PostSelectionListener extends PopupMenu.OnMenuItemClickListener {
}
