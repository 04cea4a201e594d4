/*
 * Seeds folios from a system property, launches the library screen and prints its state as text:
 * whether the banner is shown, then one line per row of covers with the visible titles in
 * brackets. Entries have the form id:Title and are split at the first colon.
 */
package au.gov.melvono.houseofreps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import au.gov.melvono.houseofreps.library.CoverGroup;

import org.junit.Test;

/**
 * The start command (see README): stores the folios given as -Dfolios=id:Title,..., launches
 * LibraryActivity and prints what the library screen shows.
 */
public class LibraryStart extends AppTest {

	@Test
	public void start() throws Exception {
		// With the property unset, split gives one empty entry, which the colon check skips, so
		// the library starts empty.
		for (String folio : System.getProperty("folios", "").split(",")) {
			if (folio.contains(":")) {
				// "a:Act: Part 1" stores id "a" with title "Act: Part 1", since only the first
				// colon separates the two.
				storeFolio(folio.substring(0, folio.indexOf(':')), folio.substring(folio.indexOf(':') + 1));
			}
		}
		LibraryActivity activity = launchLibrary().get();
		// Runs the tasks posted to the main looper once, so covers loaded in the background may
		// still be missing from the output.
		shadowOf(Looper.getMainLooper()).idle();

		ListView grid = (ListView) activity.findViewById(R.id.grid_covers);
		View banner = activity.findViewById(R.id.view_entitlementBanner);
		System.out.println("Library screen");
		// isShown also needs every ancestor to be visible, so a banner inside a hidden parent
		// prints as hidden.
		System.out.println("Entitlement banner: " + (banner != null && banner.isShown() ? "shown" : "hidden"));
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i) instanceof CoverGroup) {
				CoverGroup row = (CoverGroup) grid.getChildAt(i);
				StringBuilder line = new StringBuilder("Row:");
				for (int c = 0; c < row.getNumColumns(); c++) {
					// Empty slots in the last row are invisible, so they print nothing.
					if (row.getCoverView(c).isShown()) {
						line.append(" [").append(((TextView) row.getCoverView(c).findViewById(R.id.text_coverTitle)).getText()).append(']');
					}
				}
				System.out.println(line);
			}
		}
	}
}
