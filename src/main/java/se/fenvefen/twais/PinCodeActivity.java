/*
 * Locks app entry behind a stored PIN in the range 0 to 9999, which can also be unlocked with
 * biometrics. onCreate reads the caller's flags and goes straight to proceedToApp when the PIN is
 * off or the stored value is out of range. Otherwise it wires a hidden input field, four dots, a
 * keypad and, when the device can authenticate, a BiometricPrompt. Typing flows through the
 * TextChangeListener on pinInput, while animateDot and setLoading drive the visual feedback.
 * proceedToApp either hands a result back to the caller or clears the task and opens the start
 * screen.
 */
package se.fenvefen.twais;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricPrompt.PromptInfo;
import androidx.core.content.ContextCompat;

import java.util.Objects;
import java.util.concurrent.Executor;

import unnamed.AnimationEndListener;
import unnamed.AnimationStartListener;
import unnamed.AppSettings;
import unnamed.AuthCallback;
import unnamed.BackPressHandler;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.FocusRunnable;
import unnamed.HandlerExecutor;
import unnamed.TextChangeListener;
import unnamed.ThemeHelper;

public class PinCodeActivity extends BaseActivity {
  public static final int NO_FLAGS = 0;
  public EditText pinInput;
  public ImageView pinDot1;
  public ImageView pinDot2;
  public ImageView pinDot3;
  public ImageView pinDot4;
  public LinearLayout keypad;
  public ProgressBar progressBar;
  public TextView errorText;
  /**
   * Set from extra "e", while fromSettings comes from "f". Either one makes proceedToApp return to
   * the caller instead of relaunching the app.
   */
  public boolean requireAuth = false;
  public boolean fromSettings = false;
  public AppSettings settings;
  public BiometricPrompt prompt;
  public PromptInfo promptInfo;
  public TextView usePasswordText;
  /**
   * Chains two animations: the upward move hands the dot, its number and the leftward move to
   * AnimationStartListener. Only the last dot's leftward move gets an AnimationEndListener.
   */
  public final void animateDot(ImageView dot, int dotNum, boolean lastDot) {
    Animation translateAnim = AnimationUtils.loadAnimation(this, R.anim.dot_translate_up);
    Animation finalAnim = AnimationUtils.loadAnimation(this, R.anim.dot_translate_left);

    translateAnim.setAnimationListener(new AnimationStartListener(dot, dotNum, finalAnim));

    if (lastDot) {
      finalAnim.setAnimationListener(new AnimationEndListener(this, NO_FLAGS));
    }
    dot.startAnimation(translateAnim);
  }

  /**
   * Loading hides and disables the input and keypad and shows the progress bar. Leaving it
   * restores them, empties the field and refocuses it.
   */
  public final void setLoading(boolean loading) {
    if(loading) {
      pinInput.setVisibility(View.GONE);
      pinInput.setEnabled(false);
      keypad.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);
    } else {
      pinInput.setVisibility(View.VISIBLE);
      pinInput.setEnabled(true);
      keypad.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.INVISIBLE);
      // Each setText notifies the TextChangeListener added in onCreate, so the listener sees the
      // length step down through 3, 2, 1 and 0 rather than jumping straight to empty.
      pinInput.setText("000");
      pinInput.setText("00");
      pinInput.setText("0");
      pinInput.setText("");
      pinInput.requestFocus();
      pinInput.postDelayed(new FocusRunnable(this, NO_FLAGS), 150);
    }
  }

  /**
   * prompt and promptInfo are built only in onCreate, and only when biometrics are available. In
   * every other case this just logs an error and shows nothing.
   */
  public final void startBiometricPrompt() {
    PromptInfo info = promptInfo;
    if (info != null) {
      prompt.authenticate(info);
      return;
    }
    Log.e("BiometricPrompt", "PromptInfo cannot be null.");
  }

  public final void proceedToApp() {
    if (requireAuth || fromSettings) {
      //return to the caller instead of restarting the app
      setResult(22);
      finish();
      return;
    }
    // Closes this activity and those below it in the task that share its affinity, so the start
    // screen opens on its own. The preference defaults to false, which opens MainActivity, and the
    // switch runs with no transition animation.
    finishAffinity();
    Intent intent;
    boolean startInSaved = settings.prefs().getBoolean("general_start_in_saved", false);
    if (startInSaved) {
      intent = new Intent(this, SavedSearchesActivity.class);
    } else {
      intent = new Intent(this, MainActivity.class);
    }
    startActivity(intent);
    overridePendingTransition(0,0);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The theme is applied before super.onCreate so the views are built with it.
    ThemeHelper.apply(this);
    super.onCreate(savedInstanceState);
    settings = new AppSettings(this);

    Bundle bundle = getIntent().getExtras();
    Objects.toString(bundle);
    if (bundle != null) {
      requireAuth = bundle.getBoolean("e", false);
      fromSettings = bundle.getBoolean("f", false);
    }
    // -1 marks no stored PIN. Any value outside 0 to 9999 is treated the same way and unlocks at
    // once, before any layout is set.
    int targetPin = settings.prefs().getInt("pin", -1);
    boolean isPinEnabled = settings.isPinEnabled();
    if (!isPinEnabled || targetPin < 0 || targetPin > 9999) {
      proceedToApp();
      return;
    }
    setContentView(R.layout.activity_pin_code);

    getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 4));

    pinInput = findViewById(R.id.pin_hidden_input);
    pinDot1 = findViewById(R.id.pin_dot_1);
    pinDot2 = findViewById(R.id.pin_dot_2);
    pinDot3 = findViewById(R.id.pin_dot_3);
    pinDot4 = findViewById(R.id.pin_dot_4);
    keypad = findViewById(R.id.pin_keypad);
    progressBar = findViewById(R.id.progressBar);
    errorText = findViewById(R.id.pin_error);
    usePasswordText = findViewById(R.id.pin_use_password);
    Button biometricPrompt = findViewById(R.id.btn_biometrics);
    progressBar.setVisibility(View.INVISIBLE);

    errorText.setVisibility(View.INVISIBLE);

    // Consent defaults to true, so the biometric button shows and the prompt starts on its own
    // unless the user turned this off.
    boolean biometricConsent = settings.prefs().getBoolean("consent_biometrics", true);
    if(biometricConsent) {
      biometricPrompt.setVisibility(View.VISIBLE);
      biometricPrompt.setEnabled(true);
    } else {
      biometricPrompt.setVisibility(View.GONE);
      biometricPrompt.setEnabled(false);
    }

    pinInput.requestFocus();
    pinInput.postDelayed(new FocusRunnable(this, NO_FLAGS), 150);

    pinInput.addTextChangedListener(new TextChangeListener(this));

    BiometricManager authManager = BiometricManager.from(this);
    int canAuthenticate = authManager.canAuthenticate();
    // 0 is BiometricManager.BIOMETRIC_SUCCESS. Any other status hides both the biometric button
    // and the password hint, and no prompt is built.
    if (canAuthenticate != 0) { biometricPrompt.setVisibility(View.GONE); usePasswordText.setVisibility(View.GONE); }
    if (canAuthenticate == 0) {
      int version = Build.VERSION.SDK_INT;
      Executor executor;
      // API 28 and later provide a main-thread executor directly, while older versions wrap a
      // Handler on the main looper.
      if (version >= 28) {
        executor = ContextCompat.getMainExecutor(this);
      } else {
        Looper looper = getMainLooper();
        Handler handler = new Handler(looper);
        executor = new HandlerExecutor(handler, 2);
      }
      AuthCallback callback = new AuthCallback(this);
      if (executor == null) {
        Log.e("BiometricPrompt", "Executor must not be null.");
        return;
      } else {
          prompt = new BiometricPrompt(this, executor, callback);
          String description = "Biometric login";
          if (TextUtils.isEmpty(description)) {
            Log.e("BiometricPrompt", "Title must be set and non-empty.");
            return;
          } else {
            String usePasscode = "Use app pin code";
            if (TextUtils.isEmpty(usePasscode)) {
              Log.e("BiometricPrompt", "Negative text must be set and non-empty.");
              return;
            } else {
              boolean isUsingDefaultTitle = TextUtils.isEmpty(usePasscode);
              // The negative button names the app PIN as the fallback. The prompt starts at once
              // only with consent; otherwise it waits for the button.
              promptInfo = new PromptInfo.Builder().setTitle(description).setNegativeButtonText(usePasscode).build();
              if (biometricConsent) {
                startBiometricPrompt();
              }
              biometricPrompt.setOnClickListener(new ClickListener(this, NO_FLAGS));
            }
          }
      }
    }
    // Attached on every path that reaches the layout, even when the text was hidden above.
    usePasswordText.setOnClickListener(new ClickListener(this, 1));
  }


  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    intent.toString();
  }

}
