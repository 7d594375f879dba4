/*
 * Checks that querySkus clears the shared sku list, even after a stale entry was put in, and that
 * the donate screen then holds a single text view with the donations_unavailable message.
 */
package se.fenvefen.twais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DonationPrompt;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {
    @Test
    public void storeSellsNothingAndScreenSaysSo() {
        // A leftover entry shows the list is emptied by querySkus, not merely found empty.
        DonationPrompt.skus.add("stale");
        DonateActivity.querySkus();
        assertTrue(DonationPrompt.skus.isEmpty());

        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(activity.getString(R.string.donations_unavailable),
                ((TextView) content.getChildAt(0)).getText().toString());
    }
}
