/*
 * Queues preview loads as LoadTasks on a single worker thread whose queue orders them by
 * PreviewLoadPriority. The worker decodes each folio's preview file and posts any bitmap it gets
 * to the task's handler on the main looper. A request that finds no file, or an image that won't
 * decode, ends without a callback.
 */
package au.gov.melvono.houseofreps.library.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import au.gov.melvono.houseofreps.model.Folio;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads folios' cover previews (the image {@link #PREVIEW_FILE_NAME} in the folio's root) on a
 * worker thread, in order of their priorities, and hands each bitmap back on the UI thread.
 */
@Singleton
public class FolioPreviewProvider
{
	public static final String PREVIEW_FILE_NAME = "preview.png";

	public interface PreviewHandler
	{
		void onPreviewLoaded(Folio folio, Bitmap preview);
	}

	private final Handler _uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * One core thread and one maximum thread over an unbounded PriorityBlockingQueue: loads run
	 * one at a time, and waiting tasks are taken smallest priority first, which is why LoadTask
	 * must be Comparable.
	 */
	private final Executor _executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), new ThreadFactory()
	{
		@Override
		public Thread newThread(Runnable runnable)
		{
			Thread thread = new Thread(runnable, "FolioPreviewProvider");
			// A daemon thread, so a pending load does not keep the JVM from exiting.
			thread.setDaemon(true);
			return thread;
		}
	});

	@Inject
	public FolioPreviewProvider()
	{
	}

	/**
	 * Queues the folio's preview. The handler is called on the UI thread only if the folio has a
	 * preview that decodes.
	 */
	public void loadPreview(Folio folio, PreviewLoadPriority priority, PreviewHandler handler)
	{
		_executor.execute(new LoadTask(folio, priority, handler));
	}

	private class LoadTask implements Runnable, Comparable<LoadTask>
	{
		private final Folio _folio;
		private final PreviewLoadPriority _priority;
		private final PreviewHandler _handler;

		LoadTask(Folio folio, PreviewLoadPriority priority, PreviewHandler handler)
		{
			_folio = folio;
			_priority = priority;
			_handler = handler;
		}

		@Override
		public int compareTo(LoadTask other)
		{
			// The smaller priority runs first: two IN_VIEW loads with sequences 3 and 7 compare
			// negative, so 3 loads first.
			return _priority.compareTo(other._priority);
		}

		@Override
		public void run()
		{
			File file = new File(_folio.getRoot(), PREVIEW_FILE_NAME);
			// A missing file is skipped without decoding; decodeFile returns null for data it
			// can't decode.
			final Bitmap preview = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
			if (preview != null)
			{
				// The handler is posted to the UI thread and gets the folio it asked for, so it
				// can drop a result that arrives too late.
				_uiHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						_handler.onPreviewLoaded(_folio, preview);
					}
				});
			}
		}
	}
}
