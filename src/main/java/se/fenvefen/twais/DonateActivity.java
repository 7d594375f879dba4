package se.fenvefen.twais;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.BillingClient;
import unnamed.DonationPrompt;

/**
 * Donations. The store has nothing on sale here, so the screen only says so.
 */
public class DonateActivity extends BaseActivity {
    /** Asks the store which donation products it offers, into DonationPrompt.skus. */
    public static void querySkus() {
        DonationPrompt.skus.clear();
        DonationPrompt.skus.addAll(BillingClient.queryProducts());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_donate);
    }
}
