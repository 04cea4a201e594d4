/*
 * Base for a PDF engine. Subclasses open documents and run work on a worker thread, while this
 * class owns the path-to-document cache and sweeps documents nobody holds out of it.
 */
package au.gov.melvono.houseofreps.pdf;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Opens PDF documents and keeps them by file path, so each path has one shared document.
 */
public abstract class PdfLibrary
{
	protected final Context _appContext;
	protected boolean _initialized = false;
	/**
	 * One entry per file path; the sweep below reads and changes the map under this library's
	 * lock.
	 */
	protected final Map<String, PdfDocument> _pdfDocMap = new HashMap<String, PdfDocument>();

	protected PdfLibrary(final Context appContext)
	{
		_appContext = appContext;
	}

	/**
	 * Returns the document for the file path, with one more reference taken on it.
	 */
	public abstract PdfDocument newPdfDocument(final String filePath);

	public abstract void postToWorkerThread(final Runnable runnable);

	/**
	 * Called when a document starts a page render. The base library keeps nothing per render.
	 */
	public void onGetPageBitmap(final PdfDocument pdfDocument)
	{
	}

	/**
	 * Closes the cached documents nobody holds and forgets them; held documents stay open.
	 */
	public synchronized void releaseResources()
	{
		// Removal goes through the iterator, so the map can shrink during the walk without a
		// ConcurrentModificationException.
		final Iterator<PdfDocument> documents = _pdfDocMap.values().iterator();
		
		while (documents.hasNext())
		{
			final PdfDocument document = documents.next();
			
			// Locks the document inside the library's lock and reads its count at that moment.
			if (!document.isReferenced())
			{
				document.close();
				documents.remove();
			}
		}
	}
}
