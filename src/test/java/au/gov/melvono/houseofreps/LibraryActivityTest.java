/*
 * Drives LibraryActivity under Robolectric to check how stored folios fall into rows of covers,
 * how cover previews load, how a filter reloads the grid and how the entitlement banner follows
 * sign-in. Background loading posts its results to the main looper, so the tests poll with
 * idleUntil, which runs that looper and sleeps until a condition holds. rows picks out only the
 * grid's CoverGroup children, and title and preview read one cover's views.
 */
package au.gov.melvono.houseofreps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.melvono.houseofreps.library.CoverAdapter;
import au.gov.melvono.houseofreps.library.CoverGridView;
import au.gov.melvono.houseofreps.library.CoverGroup;
import au.gov.melvono.houseofreps.library.CoverView;
import au.gov.melvono.houseofreps.library.model.LibraryModel;
import au.gov.melvono.houseofreps.library.preview.FolioPreviewProvider;
import au.gov.melvono.houseofreps.model.Folio;
import au.gov.melvono.houseofreps.signal.Signal;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LibraryActivityTest extends AppTest {

	@Test
	@Config(qualifiers = "w600dp-h1000dp-port")
	public void showsFoliosAsRowsOfCoversAndBannerThenRefreshesOnFilter() throws Exception {
		storeFolio("a", "Hansard 1");
		Folio withPreview = storeFolio("b", "Hansard 2");
		storeFolio("c", "Hansard 3");
		storeFolio("d", "Hansard 4");
		// Only folio b gets a preview file, a 30 by 40 PNG in its root folder, so only its cover
		// should show an image.
		withPreview.getRoot().mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(withPreview.getRoot(), FolioPreviewProvider.PREVIEW_FILE_NAME))) {
			Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		LibraryActivity activity = launchLibrary().get();
		CoverGridView grid = activity.findViewById(R.id.grid_covers);
		// Rows appear only after the library finishes loading off the UI thread.
		idleUntil(() -> rows(grid).size() == 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.view_entitlementBanner).getVisibility());
		List<CoverGroup> rows = rows(grid);
		assertEquals(3, rows.get(0).getNumColumns());
		assertEquals("Hansard 1", title(rows.get(0).getCoverView(0)));
		assertEquals("Hansard 2", title(rows.get(0).getCoverView(1)));
		assertEquals("Hansard 3", title(rows.get(0).getCoverView(2)));
		assertEquals("Hansard 4", title(rows.get(1).getCoverView(0)));
		// Unused slots in the last row stay invisible rather than gone, which keeps the cover that
		// is shown at its column's width.
		assertEquals(View.INVISIBLE, rows.get(1).getCoverView(1).getVisibility());
		// Previews are decoded later than titles, so a second wait is needed before checking the
		// image.
		idleUntil(() -> preview(rows(grid).get(0).getCoverView(1)) != null);
		assertNotNull(preview(rows(grid).get(0).getCoverView(1)));
		// Folio a has no preview file, so its cover keeps no drawable.
		assertNull(preview(rows(grid).get(0).getCoverView(0)));

		storeFolio("e", "Hansard 5");
		AtomicBoolean filtered = new AtomicBoolean();
		// The grid wraps its adapter in a HeaderViewListAdapter because it has header views, so
		// the CoverAdapter must be unwrapped first.
		CoverAdapter adapter = (CoverAdapter) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
		// Filtering with a null constraint reloads every stored folio, which picks up e, stored
		// after launch; the listener only flags that filtering is done.
		adapter.getFilter().filter(null, count -> filtered.set(true));
		idleUntil(filtered::get);
		// The filter's callback can come before the grid lays out again, hence a further wait for
		// the new cover.
		idleUntil(() -> rows(grid).get(1).getCoverView(1).getVisibility() == View.VISIBLE);
		assertEquals("Hansard 5", title(rows(grid).get(1).getCoverView(1)));
		// Five folios in rows of three leave the third slot of row two empty.
		assertEquals(View.INVISIBLE, rows(grid).get(1).getCoverView(2).getVisibility());
	}

	@Test
	@Config(qualifiers = "w600dp-h400dp-land")
	public void landscapeGivesMoreColumnsForTheSameWidth() throws Exception {
		storeFolio("a", "Hansard 1");
		CoverGridView grid = launchLibrary().get().findViewById(R.id.grid_covers);
		// Both conditions are polled together because the column count is only known once the row
		// exists.
		idleUntil(() -> rows(grid).size() == 1 && rows(grid).get(0).getNumColumns() == 4);
		assertEquals(4, rows(grid).get(0).getNumColumns());
	}

	@Test
	public void bannerStaysOnRefusedSignInAndHidesAfterSignIn() throws Exception {
		// A screen made anew, as on a rotation, leaves no handler of its old grid on the model.
		ActivityController<LibraryActivity> controller = launchLibrary();
		// The grid's model is private, so it is read by reflection to count the handlers on its
		// changed signal.
		LibraryModel model = (LibraryModel) field(CoverGridView.class, controller.get().findViewById(R.id.grid_covers), "_libraryModel");
		List<?> handlers = (List<?>) field(Signal.class, model.getChangedSignal(), "_handlers");
		int count = handlers.size();
		// recreate() destroys the activity and builds a new one; an equal count shows the old grid
		// let go of its handler while the new one added its own.
		LibraryActivity activity = controller.recreate().get();
		assertEquals(count, handlers.size());
		View banner = activity.findViewById(R.id.view_entitlementBanner);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// An empty password is refused with a toast, and the banner stays visible.
		signIn(activity, "member", "");
		assertEquals(activity.getString(R.string.sign_in_refused), ShadowToast.getTextOfLatestToast());
		assertFalse(activity._entitlementService.isAuthenticated());
		assertEquals(View.VISIBLE, banner.getVisibility());

		// A non-empty password signs the user in, and the banner becomes GONE, not just invisible.
		signIn(activity, "member", "secret");
		assertEquals("member", activity._entitlementService.getUserName());
		assertEquals(View.GONE, banner.getVisibility());
	}

	/**
	 * Reads a private field declared on the given type, which may be a superclass of the owner's
	 * runtime class.
	 */
	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Opens the sign-in dialog, fills in both fields and presses OK, then runs the main looper so
	 * results posted back are applied before the caller checks them.
	 */
	private static void signIn(LibraryActivity activity, String userName, String password) {
		activity.showAuthentication();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_userName)).setText(userName);
		((EditText) dialog.findViewById(R.id.edit_password)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the condition holds (work from other threads posts to it), 5 s at most. */
	private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 10 ms bound the wait at about five seconds; when time runs out it
		// returns quietly and the next assertion reports the failure.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	/**
	 * Header views and any other children of the grid are skipped, so index 0 is always the first
	 * row of covers.
	 */
	private static List<CoverGroup> rows(CoverGridView grid) {
		List<CoverGroup> rows = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i) instanceof CoverGroup) {
				rows.add((CoverGroup) grid.getChildAt(i));
			}
		}
		return rows;
	}

	private static String title(CoverView cover) {
		return ((TextView) cover.findViewById(R.id.text_coverTitle)).getText().toString();
	}

	/**
	 * Returns null while no preview has been set on the cover's image.
	 */
	private static Object preview(CoverView cover) {
		return ((ImageView) cover.findViewById(R.id.image_coverPreview)).getDrawable();
	}
}
