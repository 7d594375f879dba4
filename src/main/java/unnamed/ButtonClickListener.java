/*
 * Each instance fixes its kind when made, and onClick changes the activity's fields directly,
 * leaving redisplay to updateDateDisplay or to the popup's menu callback on the activity.
 */
package unnamed;

import android.text.format.DateUtils;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import se.fenvefen.twais.PopularActivity;
import se.fenvefen.twais.R;

/**
 * PopularActivity's buttons: kind 0 the type popup, 1 the day before, 2 the day after (never past
 * the day the screen opened on, when the button is disabled), 3 the date picker.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final PopularActivity activity;
    public final int kind;

    public ButtonClickListener(PopularActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PopupMenu popup = new PopupMenu(new ContextThemeWrapper(activity, R.style.PopupMenuStyle), view);
                popup.setOnMenuItemClickListener(activity);
                popup.getMenuInflater().inflate(R.menu.popular_types, popup.getMenu());
                popup.show();
                return;
            case 1:
            case 2:
                // Kind 1 moves the selected time back one day and kind 2 forward, so a time T
                // becomes T - 86,400,000 ms for the day before; the forward limit rests on the
                // button being disabled.
                activity.selectedTimeMillis += (kind == 1 ? -1 : 1) * DateUtils.DAY_IN_MILLIS;
                activity.updateDateDisplay(true);
                return;
            case 3:
                // updateDate takes a month counted from zero, so the query's month, counted from
                // 1, is lowered by one before the picker shows the query's date.
                activity.datePicker.updateDate(activity.query.year, activity.query.month - 1, activity.query.day);
                activity.datePicker.show();
                return;
        }
    }
}
