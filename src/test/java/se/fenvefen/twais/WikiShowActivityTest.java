/*
 * Exercises the wiki page screen against the site run by SiteTest. A title in the w extra, or a
 * wiki_pages link, picks the page. The page body becomes text whose wiki links are URLSpans, and
 * failures show up in the status view. Both open() helpers call settle() straight after setup(),
 * so the views are read only after the load. Further cases cover a link arriving on an open
 * screen, the PIN prompt for links, and finishing when no title is given.
 */
package se.fenvefen.twais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MenuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.SiteTest;

public class WikiShowActivityTest extends SiteTest {
    /**
     * Every test opens the screen through this helper, so settle() always runs between setup() and
     * the first look at the views.
     */
    private WikiShowActivity open(Intent intent) throws Exception {
        WikiShowActivity activity = Robolectric.buildActivity(WikiShowActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private WikiShowActivity open(String title) throws Exception {
        return open(new Intent().putExtra("w", title));
    }

    @Test
    public void showsPageWithWikiLinksAndTitle() throws Exception {
        WikiShowActivity activity = open("wolf");
        assertEquals("Wiki: wolf", activity.getSupportActionBar().getTitle().toString());
        Spanned text = (Spanned) activity.contentView.getText();
        assertEquals("Canines of the forest. See also fox.", text.toString());
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        // The single link points at the configured base URL plus /wiki_pages/ and the linked
        // title, and it covers exactly the word fox in the text.
        assertEquals(settings.getBaseUrl() + "/wiki_pages/fox", links[0].getURL());
        assertEquals("fox", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // A link to another page that reaches the open screen shows that page.
        ActivityController<WikiShowActivity> controller = Robolectric.buildActivity(WikiShowActivity.class, new Intent().putExtra("w", "wolf")).setup();
        settle();
        // newIntent delivers the link to the screen that is already open; its title and body
        // switch to fox without a new activity being built.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://e6ai.net/wiki_pages/fox")));
        settle();
        assertEquals("Wiki: fox", controller.get().getSupportActionBar().getTitle().toString());
        assertEquals("Small canines, often seen at night.", controller.get().contentView.getText().toString());

        MenuItem home = new RoboMenuItem(android.R.id.home);
        // Selecting the action bar's home item finishes the first screen.
        activity.onOptionsItemSelected(home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPageAndFailedLoadShowInStatus() throws Exception {
        assertEquals("Error: 404 Not found", open("cat").statusView.getText().toString());
        settings.editor().putString("site_url", "http://127.0.0.1:9").commit();
        assertTrue(open("wolf").statusView.getText().toString().startsWith("Error: "));
    }

    @Test
    public void linkAsksForPinAndClosesOnResult23() throws Exception {
        // With PIN protection on, a screen opened from a link still shows the page but also starts
        // PinCodeActivity with the e extra set to true.
        settings.editor().putBoolean("pin_enabled", true).putInt("pin", 1234).commit();
        WikiShowActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://e6ai.net/wiki_pages/fox")));
        assertEquals("Wiki: fox", activity.getSupportActionBar().getTitle().toString());
        Intent pin = shadowOf(activity).getNextStartedActivity();
        assertEquals(PinCodeActivity.class.getName(), pin.getComponent().getClassName());
        assertTrue(pin.getBooleanExtra("e", false));
        // Result code 23 coming back from the PIN screen makes the wiki screen finish.
        shadowOf(activity).receiveResult(pin, 23, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWithoutTitle() throws Exception {
        // An intent with neither the w extra nor a link finishes the screen right after it starts.
        assertTrue(open(new Intent()).isFinishing());
    }
}
