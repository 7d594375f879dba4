/*
 * Login screen: a tap reads both fields and, when both are filled, disables the button and checks
 * them on a background thread. done gets the result on the UI thread, enables the button again,
 * and then either shows the error or saves the account and finishes.
 */
package se.fenvefen.twais;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;

import unnamed.ApiResponse;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.RequestExecutor;
import unnamed.ThemeHelper;

/**
 * Takes a user name and API key, checks them against the site's user page, and on success stores
 * them as the account with result 1 (MainActivity then reloads the account).
 */
public final class LoginActivity extends BaseActivity {
    private AppSettings settings;
    private EditText nameField;
    private EditText keyField;
    private TextView messageView;
    private View loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        settings = new AppSettings(this);
        nameField = findViewById(R.id.login_username);
        keyField = findViewById(R.id.login_api_key);
        messageView = findViewById(R.id.login_message);
        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(v -> login());
    }

    private void login() {
        String name = nameField.getText().toString().trim();
        String key = keyField.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty and no request
        // goes out.
        if (name.isEmpty() || key.isEmpty()) {
            messageView.setText(R.string.login_empty);
            return;
        }
        messageView.setText(R.string.login_checking);
        // Stays disabled until done runs, so a second tap can't start a parallel check.
        loginButton.setEnabled(false);
        new Thread(() -> {
            String error = check(name, key);
            runOnUiThread(() -> done(name, key, error));
        }).start();
    }

    /** The site's reason for refusing the login, or null when it takes it. */
    private String check(String name, String key) {
        try {
            // The name is URL-encoded, so spaces or slashes in it can't change the path.
            HttpURLConnection connection = RequestExecutor.connect(settings.getBaseUrl() + "/users/" + Uri.encode(name) + ".json", settings);
            connection.setRequestProperty("Authorization", AppSettings.basicAuth(name, key));
            ApiResponse response = RequestExecutor.read(connection);
            String status = response.code + " " + response.message;
            // A refusal uses the body's reason field when there is a JSON body, else the code and
            // message joined with a space, e.g. 401 followed by the server's message.
            return response.code == 200 ? null : response.body != null ? response.body.optString("reason", status) : status;
        } catch (IOException | JSONException e) {
            // Network and parse failures come back as the exception's text, so the thread always
            // reaches done.
            return e.toString();
        }
    }

    private void done(String name, String key, String error) {
        loginButton.setEnabled(true);
        if (error != null) {
            messageView.setText(getString(R.string.error_message, error));
            return;
        }
        // Saved under the keys AppSettings.reloadAccount reads.
        settings.editor().putString("username", name).putString("api_key", key).apply();
        setResult(1);
        finish();
    }
}
