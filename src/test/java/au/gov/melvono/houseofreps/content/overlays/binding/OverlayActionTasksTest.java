/*
 * Runs overlay actions built with OverlayActionTasks against Target views that record each run and
 * its thread. The views are registered with an OverlayBindingActionService under article
 * "article". Sequence and parallel groups, loop counts and sleeps are checked through the order
 * and thread of those runs. Actions that wait on a delegate show when a group waits, resumes or
 * stops on cancel. Link actions are checked for confirmation, analytics, folio navigation and
 * in-app pages.
 */
package au.gov.melvono.houseofreps.content.overlays.binding;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import au.gov.melvono.houseofreps.AppTest;
import au.gov.melvono.houseofreps.content.overlays.IOverlayView;
import au.gov.melvono.houseofreps.foliomodel.*;
import au.gov.melvono.houseofreps.folioview.model.FolioViewModel;

import com.example.analytics.AnalyticsReporter;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class OverlayActionTasksTest extends AppTest {

	/**
	 * Parallel groups append from background threads, so the list must be safe to write from
	 * several threads at once.
	 */
	private final List<String> _runs = new CopyOnWriteArrayList<String>();
	private final OverlayBindingActionService _service = new OverlayBindingActionService();

	/** Records its runs (with "@bg" off the UI thread); finishes at once or keeps the delegate. */
	class Target extends View implements IOverlayView, IOverlayActionTarget {
		final String _name;
		final boolean _finish;
		final List<ExecutionDelegate> _delegates = new CopyOnWriteArrayList<ExecutionDelegate>();

		Target(String name, boolean finish) {
			super(app());
			_name = name;
			_finish = finish;
			_service.registerOverlay("article", name, this);
		}

		public Object getArticle() {
			return "article";
		}

		public void executeAction(OverlayAction action, ExecutionDelegate delegate, OnEventOverlayBinding.Type event) {
			// A run on the main looper, which is the test thread under Robolectric, is recorded
			// without a suffix.
			_runs.add(_name + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@bg"));
			if (_finish) {
				delegate.done();
			} else {
				// A kept delegate leaves the action unfinished until the test calls done or cancel
				// on it.
				_delegates.add(delegate);
			}
		}
	}

	/**
	 * A null target sends the action to the sender view, as the "s" entries in the runs show.
	 */
	static OverlayAction act(String target) {
		OverlayAction action = new OverlayAction();
		action.target = target;
		return action;
	}

	/**
	 * A loopCount of -1 repeats the group until it is cancelled, as targetActionsWaitAndCancel
	 * relies on.
	 */
	static OverlayActionGroup group(OverlayActionGroup.Type type, int loopCount, BaseOverlayAction... actions) {
		OverlayActionGroup group = new OverlayActionGroup();
		group.type = type;
		group.loopCount = loopCount;
		group.actions = Arrays.asList(actions);
		return group;
	}

	/**
	 * Every task is built with overlay id "ov1" for a TAP event.
	 */
	Runnable task(BaseOverlayAction action, IOverlayView sender) {
		return OverlayActionTasks.createTaskForAction(action, sender, "ov1", OnEventOverlayBinding.Type.TAP, _service);
	}

	/**
	 * Polls every 10 ms for up to about five seconds, then asserts, so a timeout fails here.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void groupsAndSleeps() throws Exception {
		Target sender = new Target("s", true);
		new Target("a", true);
		SleepOverlayAction sleep = new SleepOverlayAction();
		// The sleep waits 50 ms twice, so each pass of the sequence sleeps at least 100 ms.
		sleep.timeInMs = 50;
		sleep.loopCount = 2;

		long start = System.currentTimeMillis();
		task(group(OverlayActionGroup.Type.SEQUENCE, 2, act("a"), sleep, act(null)), sender).run();
		// Two passes of 100 ms of sleep give at least 200 ms.
		assertTrue(System.currentTimeMillis() - start >= 200);
		// A sequence runs its children in order on the calling thread, so there is no "@bg"; the
		// sleep records nothing.
		assertEquals(Arrays.asList("a", "s", "a", "s"), _runs);

		_runs.clear();
		task(group(OverlayActionGroup.Type.PARALLEL, 3, act("a")), sender).run();
		// With loopCount 3 and one child, a parallel group recorded one run on the calling thread.
		assertEquals(Arrays.asList("a"), _runs);

		_runs.clear();
		task(group(OverlayActionGroup.Type.PARALLEL, 2, act("a"), act(null)), sender).run();
		await(() -> _runs.size() == 4);
		// Two children in parallel ran on background threads, twice each for loopCount 2; sorting
		// removes their arbitrary order.
		assertEquals(Arrays.asList("a@bg", "a@bg", "s@bg", "s@bg"), sorted(_runs));

		// A group whose actions list is null runs without throwing, whatever its type.
		for (OverlayActionGroup.Type type : OverlayActionGroup.Type.values()) {
			OverlayActionGroup noChildren = group(type, 1);
			noChildren.actions = null;
			task(noChildren, sender).run();
		}
	}

	@Test
	public void targetActionsWaitAndCancel() throws Exception {
		Target sender = new Target("s", false);
		Target a = new Target("a", false);
		task(act("a"), sender).run();
		// These Targets keep their delegates, so a and sender each hold one delegate before the
		// sequence starts.
		task(act(null), sender).run();
		assertEquals(Arrays.asList("a", "s"), _runs);

		_runs.clear();
		Thread sequence = new Thread(task(group(OverlayActionGroup.Type.SEQUENCE, 2, act("a"), act(null)), sender));
		sequence.start();
		// Index 1 is the delegate from the sequence's first run of a; index 0 came from the line
		// above.
		await(() -> a._delegates.size() == 2);
		// The pause shows the sequence does not go on to the sender while a is unfinished.
		Thread.sleep(50);
		assertEquals(Arrays.asList("a@bg"), _runs);
		a._delegates.get(1).done();
		await(() -> sender._delegates.size() == 2);
		// Cancelling the sender's delegate ends the whole sequence, so its second pass never runs.
		sender._delegates.get(1).cancel();
		sequence.join(5000);
		assertFalse(sequence.isAlive());
		assertEquals(Arrays.asList("a@bg", "s@bg"), _runs);

		// A parallel group that repeats until cancelled waits for each pass and stops on a cancel.
		_runs.clear();
		// The delegates are cleared so that index 0 below is the one from the new group.
		a._delegates.clear();
		sender._delegates.clear();
		Thread forever = new Thread(task(group(OverlayActionGroup.Type.PARALLEL, -1, act("a"), act(null)), sender));
		forever.start();
		await(() -> a._delegates.size() == 1 && sender._delegates.size() == 1);
		Thread.sleep(50);
		// Both children start at once, and the second pass waits until both have finished.
		assertEquals(2, _runs.size());
		a._delegates.get(0).done();
		// One child done and the other cancelled is enough to end the endless loop.
		sender._delegates.get(0).cancel();
		forever.join(5000);
		assertFalse(forever.isAlive());
	}

	@Test
	public void links() throws Exception {
		// The confirmation dialog and started activities need a running activity.
		launchLibrary();
		OpenLinkAction link = new OpenLinkAction();
		link.uri = Uri.parse("http://example.com/x");
		link.requestConfirmation = true;
		Target sender = new Target("s", true);
		// The first tap is declined and the second accepted, so exactly one view intent is
		// started.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			task(link, sender).run();
			ShadowLooper.idleMainLooper();
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			ShadowLooper.idleMainLooper();
		}
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(link.uri, opened.getData());
		assertNull(shadowOf(app()).getNextStartedActivity());
		List<String> events = new ArrayList<String>();
		for (AnalyticsReporter.Hit hit : graph().get(AnalyticsReporter.class).getHits()) {
			events.add(hit.event + " " + hit.variables.get("url"));
		}
		// Both taps log an overlay start and a URL click, including the declined one; the start
		// event has no url variable.
		assertEquals(Arrays.asList("FOLIO_OVERLAY_STARTED null", "URL_CLICKED http://example.com/x",
				"FOLIO_OVERLAY_STARTED null", "URL_CLICKED http://example.com/x"), events);

		storeFolio("f2", "Two");
		// A goto scheme opens the stored folio whose id is the host, here f2, through the task's
		// FolioViewModel.
		OverlayActionTasks.OpenLinkActionTask go = (OverlayActionTasks.OpenLinkActionTask) task(link("goto://f2"), sender);
		go.run();
		ShadowLooper.idleMainLooper();
		FolioViewModel model = go._folioViewModel;
		assertEquals("f2", model.getCurrentFolio().getId());
		// A navto URI becomes the model's current place as it stands.
		task(link("navto://article2"), sender).run();
		ShadowLooper.idleMainLooper();
		assertEquals(Uri.parse("navto://article2"), model.getCurrentPlace());

		// A relative URI with openInApp set loads in a WebView inside a dialog, resolved against
		// the current folio's root.
		OpenLinkAction local = link("HTMLResources/page.html");
		local.openInApp = true;
		task(local, sender).run();
		ShadowLooper.idleMainLooper();
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertEquals("file://" + model.getCurrentFolio().getRoot() + "/HTMLResources/page.html",
				shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
		// Pages opened in the app start no external activity.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	static OpenLinkAction link(String uri) {
		OpenLinkAction link = new OpenLinkAction();
		link.uri = Uri.parse(uri);
		return link;
	}

	static List<String> sorted(List<String> list) {
		List<String> result = new ArrayList<String>(list);
		Collections.sort(result);
		return result;
	}
}
