package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The donation products the store offers, as DonateActivity.querySkus last found them.
 */
public final class DonationPrompt {
    public static final List<String> skus = new ArrayList<>();
}
