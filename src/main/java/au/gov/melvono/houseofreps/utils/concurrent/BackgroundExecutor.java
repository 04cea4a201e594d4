/*
 * Runs submitted work on a shared pool of background threads, with no limit on how many threads it
 * has.
 */
package au.gov.melvono.houseofreps.utils.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread, on a pool that grows as needed and reuses idle threads.
 */
@Singleton
public class BackgroundExecutor {

	/**
	 * A cached pool starts a new thread whenever none is idle, so tasks never queue behind one
	 * another.
	 */
	private final ExecutorService _executor = Executors.newCachedThreadPool();

	@Inject
	public BackgroundExecutor() {
	}

	public void execute(Runnable runnable) {
		_executor.execute(runnable);
	}
}
