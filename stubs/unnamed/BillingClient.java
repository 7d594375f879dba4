package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stands in for the store's billing service: it has no products on sale, so nothing is ever paid for.
public final class BillingClient {
    /** The product ids on sale. */
    public static List<String> queryProducts() {
        return new ArrayList<>();
    }
}
