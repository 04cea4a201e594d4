/*
 * Stand-in for the native PDF engine's viewer (com.adobe.reader), which can't be had. It owns
 * the engine's worker thread, where documents are opened and pages drawn, one task at a time.
 */
package com.adobe.reader;

import android.content.Context;

import au.gov.melvono.houseofreps.pdf.PdfLibrary;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ARViewer
{
	private final ExecutorService _worker = Executors.newSingleThreadExecutor(new ThreadFactory()
	{
		@Override
		public Thread newThread(final Runnable runnable)
		{
			final Thread thread = new Thread(runnable, "ARViewer worker");
			thread.setDaemon(true);
			return thread;
		}
	});

	public ARViewer(final Context appContext, final PdfLibrary pdfLibrary)
	{
	}

	public void postToWorkerThread(final Runnable runnable)
	{
		_worker.execute(runnable);
	}

	/**
	 * Drops the pages kept for the document, or for every document when it is null, after the
	 * tasks already posted.
	 */
	public void trimCache(final ARDocViewManager docView)
	{
		_worker.execute(new Runnable()
		{
			@Override
			public void run()
			{
				ARApp.getBitmapPool().trim(docView);
			}
		});
	}
}
