/*
 * Shows a date-filtered grid of posts of one of three types, lets the user change type and date,
 * and supports selecting posts for download. onCreate builds the query from the intent's "type"
 * extra, sets up views and a date picker in the GMT-4 zone, and asks PostRepository to load.
 * loadPosts runs the loader with the current query; results and errors come back through
 * onPostsLoaded and showError and are posted to the UI thread. Changing the date or type rewrites
 * query and calls reload, which clears the grid before a new load. Selection state lives both in
 * each Post's selected flag and in selectedPosts, whose size drives the count view.
 */
package se.fenvefen.twais;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimeZone;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import unnamed.AppSettings;
import unnamed.ThemeHelper;
import unnamed.ButtonClickListener;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.PostLoader;
import unnamed.MessageBar;
import unnamed.PostSelectionListener;
import unnamed.TaskRunnable;
import unnamed.Post;
import unnamed.PostDownloadTask;
import unnamed.PostsLoadListener;
import unnamed.PageCallback;
import unnamed.PostLoadCallback;
import unnamed.ErrorMessages;
import unnamed.LoadingCallback;
import unnamed.PostQuery;
import unnamed.ErrorCallback;
import unnamed.PostGridAdapter;
import unnamed.PermissionResultCallback;
import unnamed.BackPressHandler;
import unnamed.PostRepository;
import androidx.appcompat.widget.PopupMenu;
import unnamed.AlertDialogHelper;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.CrashReporter;

public class PopularActivity extends BaseActivity implements PostLoadCallback, PostsLoadListener, ErrorCallback,
		PostSelectionListener, LoadingCallback, DatePickerDialog.OnDateSetListener, PageCallback {

	/**
	 * Carries type and the year, month (1-based) and day that every load uses; created in onCreate
	 * and then mutated in place by the date and type handlers.
	 */
	public PostQuery query;

	public AppSettings prefs;

	public PostLoader loader;

	public PostGridAdapter adapter;

	/**
	 * Backing list shared with the adapter and, on opening a detail view, with PostActivity;
	 * reload clears it in place rather than replacing it.
	 */
	public ArrayList posts;

	public TextView emptyView;
	public ImageButton retryButton;
	public LinearLayout contentLayout;
	public ProgressBar progressBar;
	public Button prevDateButton;
	public Button typeButton;
	/**
	 * Type used when the intent carries no "type" extra; set to 0 in the static block below.
	 */
	public static final int DEFAULT_TYPE;

	/**
	 * Posts the user has marked, in marking order; its size is what the count view and
	 * downloadSelected report.
	 */
	public LinkedList selectedPosts;
	public TextView selectedCountView;
	public DatePickerDialog datePicker;

	/**
	 * Instant of the chosen date; updateDateDisplay reads it back in GMT-4 to get the calendar
	 * fields.
	 */
	public long selectedTimeMillis;
	/**
	 * Calendar fields of the date the shown grid belongs to, with the month 0-based;
	 * updateDateDisplay compares them with the chosen date to enable or disable the apply button.
	 */
	public int savedYear;
	public int savedMonth;
	public int savedDay;
	public TextView dateView;
	public Button applyButton;

	public final ActivityResultLauncher<String> permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this, 11));

	public final BackPressHandler backCallback = new BackPressHandler(this, 6);

	static {
		DEFAULT_TYPE = 0;
	}

	@Override
	public final void onCreate(Bundle savedInstances) {
		// Runs before super.onCreate and setContentView, ahead of any layout inflation.
		ThemeHelper.apply(this);
		super.onCreate(savedInstances);
		this.setContentView(2131558449);
		final BaseBundle extras = this.getIntent().getExtras();
		if (extras != null) {
			prefs = new AppSettings(this);

			final int type = extras.getInt("type", DEFAULT_TYPE);
			query = new PostQuery();
			query.type = type;
			getOnBackPressedDispatcher().addCallback(this, backCallback);
			final Toolbar toolbar = (Toolbar) findViewById(2131362738);
			setSupportActionBar(toolbar);
			String title = null;
			// Any type other than 0 or 1 falls to the default title, the same mapping
			// onMenuItemClick uses.
			switch (query.type) {

				case 0:
					title = getString(2132017903);
					break;
				case 1:
					title = getString(2132017906);
					break;
				default:
					title = getString(2132017904);
					break;
			}
			setTitle(title);
			final ActionBar supportActionBar = getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.setDisplayHomeAsUpEnabled(true);
			}

			final RecyclerView recyclerView = (RecyclerView) findViewById(2131362563);
			emptyView = (TextView) findViewById(2131362772);
			retryButton = (ImageButton) findViewById(2131361976);
			progressBar = (ProgressBar) findViewById(2131362552);
			// 8 is View.GONE: the empty and retry views stay hidden until a load fails or returns
			// nothing.
			emptyView.setVisibility(8);
			retryButton.setVisibility(8);
			selectedCountView = (TextView) findViewById(2131362804);
			selectedCountView.setVisibility(8);
			prevDateButton = (Button) findViewById(2131361975);
			typeButton = (Button) findViewById(2131361981);
			applyButton = (Button) findViewById(2131361970);
			contentLayout = (LinearLayout) findViewById(2131362340);
			dateView = findViewById(2131362767);
			applyButton.setEnabled(false);
			// The picker opens on today's date as seen in GMT-4, the same zone updateDateDisplay
			// and onDateSet use, so the day shown and the day queried agree.
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-4"));
			int currentYear = calendar.get(Calendar.YEAR);
			int currentMonth = calendar.get(Calendar.MONTH);
			int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			datePicker = new DatePickerDialog(this, this, currentYear, currentMonth, currentDay);
			datePicker.getDatePicker().setMinDate(1171065600000L);
			// Latest selectable date is the moment the dialog is built, so future dates cannot be
			// picked.
			datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

			datePicker.getDatePicker().setFirstDayOfWeek(2);
			selectedTimeMillis = System.currentTimeMillis();
			// Passing false stores today as the saved date without loading, so the apply button
			// starts disabled; the first load is requested at the end of onCreate.
			updateDateDisplay(false);
			typeButton.setOnClickListener(new ButtonClickListener(this, 0));
			prevDateButton.setOnClickListener(new ButtonClickListener(this, 1));
			applyButton.setOnClickListener(new ButtonClickListener(this, 2));
			dateView.setOnClickListener(new ButtonClickListener(this, 3));
			updateTypeButtonText();
			posts = new ArrayList();
			adapter = new PostGridAdapter(posts, this, prefs, this, new WeakReference(this));
			loader = new PostLoader(prefs, 12);
			selectedPosts = new LinkedList();

			// Column count comes from the "grid_width" preference, 3 when it is unset.
			GridLayoutManager layout = new GridLayoutManager(this, prefs.prefs().getInt("grid_width", 3));
			recyclerView.setAdapter(adapter);

			recyclerView.setLayoutManager(layout);
			// The activity is handed to the repository as its callback; loadPosts is the method
			// that actually runs the loader with query.
			PostRepository.getInstance().requestLoad(this);
		}
		else {
			finish();
		}

	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(2131689495, menu);
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Copies the calendar fields of selectedTimeMillis into query, then either reloads (true) or
	 * records them as the saved date (false), and refreshes the apply button, previous-date button
	 * and date label.
	 */
	public final void updateDateDisplay(boolean shouldReload) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-4"));
		calendar.setTimeInMillis(selectedTimeMillis);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		PostQuery currentQuery = query;
		currentQuery.year = year;
		// Calendar months are 0-based, so 1 is added for query, while the saved fields keep the
		// 0-based value.
		currentQuery.month = month + 1;
		currentQuery.day = day;
		if (shouldReload) {

			reload();

		} else {
			savedYear = year;
			savedMonth = month;
			savedDay = day;
		}

		// After a reload call the saved fields are not touched here, so the apply button stays
		// enabled until a later call with false stores the new date.
		if (savedYear == year && savedMonth == month && savedDay == day) {
			applyButton.setEnabled(false);
		} else {
			applyButton.setEnabled(true);
		}

		// 2007-02-10 is the earliest date the picker allows
		if (year == 2007 && month == 1 && day == 10) {
			prevDateButton.setEnabled(false);
		} else {
			prevDateButton.setEnabled(true);
		}

		TextView dateText = dateView;
		PostQuery shownQuery = query;
		// Month and day are zero-padded to two digits: a month of 3 becomes "03", while 11 stays
		// "11".
		StringBuilder builder = new StringBuilder().append(shownQuery.year).append("-").append(String.valueOf(shownQuery.month).length() == 1 ? "0" + String.valueOf(shownQuery.month) : String.valueOf(shownQuery.month)).append("-").append(String.valueOf(shownQuery.day).length() == 1 ? "0" + String.valueOf(shownQuery.day) : String.valueOf(shownQuery.day));
		dateText.setText(builder.toString());
	}

	/**
	 * Empties the grid and shows only the progress bar before asking for a load with the current
	 * query.
	 */
	public final void reload() {
		posts.clear();
		adapter.notifyDataSetChanged();
		progressBar.setVisibility(0);
		emptyView.setVisibility(8);
		retryButton.setVisibility(8);
		// 4 is View.INVISIBLE, which hides the content but keeps its space in the layout.
		contentLayout.setVisibility(4);
		updateTypeButtonText();
		PostRepository.getInstance().requestLoad(this);
	}

	/**
	 * Labels the type button from query.type; any value other than 0 or 1 gets the third label.
	 */
	public final void updateTypeButtonText() {
		int type = this.query.type;
		String text = null;
		if (type == 0) {
			text = this.getString(2132017907);
			this.typeButton.setText(text);
		} else if (type == 1) {
			text = this.getString(2132017909);
			this.typeButton.setText(text);
		} else {
			text = this.getString(2132017908);
			this.typeButton.setText(text);
		}

	}

	@Override
	public final void onPostsLoaded(ArrayList loadedPosts, ArrayList otherPosts, int count) {
		// The listener may be called off the main thread, so the loaded list is handed to a
		// TaskRunnable run on the UI thread.
		runOnUiThread(new TaskRunnable(10, this, loadedPosts));
	}

	@Override
	public final void showError(String errorType, String errorDetail) {
		// The error is turned into a display string first; the UI update then goes through the
		// same TaskRunnable code 9 that loadPosts uses for its own exceptions.
		String message = ErrorMessages.format(errorType, errorDetail, this);
		runOnUiThread(new TaskRunnable(9, this, message));
	}

	@Override
	public final void clearPostContainer() {
		FrameLayout previewLayout = findViewById(2131362193);
		previewLayout.setVisibility(View.GONE);
		previewLayout.removeAllViews();
	}

	@Override
	public final void loadPosts() {
			// An exception thrown while starting the load is reported and shown as an error, so
			// the screen does not stay stuck on the progress bar.
			try {
				loader.loadPosts(query, this, this);
			} catch (Exception e) {

				CrashReporter.report(e);
				e.printStackTrace();
				runOnUiThread(new TaskRunnable(9, this, e.toString()));
			}

	}

	public void onViewClicked(View view) {
		// Only the retry button is handled: it hides the error views and requests another load.
		if (view.getId() == 2131361976) {
			emptyView.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			PostRepository.getInstance().requestLoad(this);
		}
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-4"));
		// Builds the picked date in GMT-4 and loads it at once through updateDateDisplay(true).
		calendar.set(year, month, day);
		selectedTimeMillis = calendar.getTimeInMillis();
		updateDateDisplay(true);
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// Maps the three popup items to types 0, 1 and 2; any other item returns false and leaves
		// query unchanged.
		if (item.getItemId() == 2131362539) {
			query.type = 0;
		} else {
			if (item.getItemId() == 2131362541) {
				query.type = 1;
			} else {
				if (item.getItemId() == 2131362540) {
					query.type = 2;
				} else {
					return false;
				}
			}
		}

		String title = null;
		switch (query.type){
			case 0:
				title = getString(2132017903);
				break;
			case 1:
				title = getString(2132017906);
				break;
			default:
				title = getString(2132017904);
				break;
		}
		setTitle(title);
		// reload also updates the type button label from the new query.type.
		reload();
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			// The home arrow goes through the back dispatcher, so backCallback handles it like a
			// back press.
			getOnBackPressedDispatcher().onBackPressed();
			return true;
		}else if (item.getItemId() == 2131362538){
			ContextThemeWrapper themedContext = new ContextThemeWrapper(this, 2132083094);
			PopupMenu menuHelper = new PopupMenu(themedContext, findViewById(2131362538));
			menuHelper.setOnMenuItemClickListener(this);
			menuHelper.getMenuInflater().inflate(2131689496, menuHelper.getMenu());
			menuHelper.show();
			return true;
		}else if (item.getItemId() == 2131362617){
			// From API 29 the download runs without asking for storage permission.
			if (Build.VERSION.SDK_INT >= 29) {
				downloadSelected();
				return true;
			}
			// 0 is PackageManager.PERMISSION_GRANTED.
			if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
				downloadSelected();
				return true;
			}
			// The dialog is shown only when the system gives no rationale; the permission request
			// below is made in either case.
			if (!shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
				AlertDialogHelper.showDialog(getString(2132017870), getString(2132017872), this);
			}

			ActivityResultLauncher<String> launcher = permissionLauncher;
			if (launcher != null) {
				launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
			} else {
				requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
			}

			return true;
		}else if (item.getItemId() == 2131362614){
			// The contains check keeps a post from being added twice when it was already selected.
			for (Object i : posts) {
				((Post) i).selected=true;
				if (!selectedPosts.contains(i)) {
					selectedPosts.add(i);
				}
			}
			// Every loaded post is marked and added to selectedPosts once, and the count view is
			// refreshed.
			adapter.notifyItemRangeChanged(0, posts.size());

			selectedCountView.setText("" + selectedPosts.size());
			selectedCountView.setVisibility(View.VISIBLE);

			return true;
		}else if (item.getItemId() == 2131362615){
			deselectAll();
			return true;
		}else {
			return super.onOptionsItemSelected(item);
		}
		
	}

	@Override
	public final void openPost(int position) {
		// Callbacks can arrive after the activity starts closing, so nothing is shown then.
		if (!this.isFinishing() && !this.isDestroyed()) {
			showPostPreview((Post) this.posts.get(position));
		}
	}

	@Override
	public final void showPostPreview(Post post) {
		MainActivity.showPostInfo(this, post, (FrameLayout) findViewById(2131362193));
	}

	@Override
	public final void openPostDetail(int position){
		if (!this.isFinishing() && !this.isDestroyed()) {
			// The detail screen gets the same list through a static field and the tapped index
			// through the "pos" extra; request code 52 identifies the result.
			PostActivity.pendingPosts = posts;
			startActivityForResult(new Intent(this, PostActivity.class).putExtra("pos", position), 52);
		}

	}

	@Override
	public final void onPostSelected(Post post) {
		// The post is appended without a duplicate check, so each call adds one entry to the
		// count.
		selectedPosts.add(post);
		selectedCountView.setText("" + selectedPosts.size());
		selectedCountView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPostDeselected(Post post) {
		selectedPosts.remove(post);
		// The count view is hidden when nothing remains selected and updated otherwise.
		if (selectedPosts.size() == 0)
			selectedCountView.setVisibility(View.GONE);
		else{
			selectedCountView.setText("" + selectedPosts.size());
			selectedCountView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the flag on every loaded post and removes each from selectedPosts; LinkedList.remove
	 * drops one matching entry per call.
	 */
	public final void deselectAll(){

		Iterator posts_iterator = posts.iterator();
		while (posts_iterator.hasNext()) {
			Object element = posts_iterator.next();
			((Post) element).selected=false;
			selectedPosts.remove(element);
		}

		adapter.notifyItemRangeChanged(0, posts.size());

		selectedCountView.setVisibility(View.GONE);
	}

	@Override
	public final int getSelectedCount() {
		return selectedPosts.size();
	}


	public final void downloadSelected() {
		// With nothing selected only a message is shown; otherwise the download runs on a new
		// background thread so the UI thread is not blocked.
		int selectedCount = selectedPosts.size();
		if (selectedCount == 0) {
			MessageBar.of(this).show("No posts selected", false);
			return;
		}

		MessageBar.of(this).show("Downloading " + selectedCount + " posts", false);

		Thread thread = new Thread(new PostDownloadTask(this, 17));
		thread.start();
	}

}
