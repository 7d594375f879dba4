package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;

import androidx.core.text.HtmlCompat;

/** A post's description as shown: the site's [b], [i], [u] and [s] markup styled and web links made tappable. */
public final class LinkFormatter {
    public static LinkFormatter create() {
        return new LinkFormatter();
    }

    public CharSequence format(String text) {
        String html = TextUtils.htmlEncode(text).replaceAll("\\[(/?[bius])\\]", "<$1>").replace("\n", "<br>");
        Spannable spannable = new SpannableString(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
