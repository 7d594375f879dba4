package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base for every screen.
 */
public class BaseActivity extends AppCompatActivity {
}
