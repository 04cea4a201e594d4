/*
 * Base for an open PDF whose subclass renders pages. The library shares one document per path, and
 * holders count themselves so that PdfLibrary.releaseResources closes only documents nobody holds.
 * _renderPending marks a render in flight until its request completes or fails, or the document is
 * closed.
 */
package au.gov.melvono.houseofreps.pdf;

import au.gov.melvono.houseofreps.image.RefCountedBitmap;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A PDF file opened through a PdfLibrary. Holders count themselves with AddRef and Release; a
 * document nobody holds stays cached in its library until the library releases its resources.
 */
public abstract class PdfDocument
{
	protected final PdfLibrary _pdfLibrary;
	protected final String _filePath;
	protected final AtomicBoolean _renderPending = new AtomicBoolean(false);
	protected volatile boolean _opened = false;
	/**
	 * Guarded by this object's lock: two AddRef calls and one Release leave 1, so the document
	 * counts as referenced and survives a release of resources.
	 */
	private int _refCount = 0;

	protected PdfDocument(final PdfLibrary pdfLibrary, final String filePath)
	{
		_pdfLibrary = pdfLibrary;
		_filePath = filePath;
	}

	public String getFilePath()
	{
		return _filePath;
	}

	public synchronized void AddRef()
	{
		_refCount++;
	}

	/**
	 * Drops one reference. The last one leaves the document cached for its path.
	 */
	public synchronized void Release()
	{
		_refCount--;
	}

	/**
	 * Package-private so that PdfLibrary can check it while sweeping its cache.
	 */
	synchronized boolean isReferenced()
	{
		return _refCount > 0;
	}

	/**
	 * Closes the document; a pending render is dropped and the next request opens it again.
	 */
	public synchronized void close()
	{
		_opened = false;
		_renderPending.set(false);
	}

	/**
	 * Renders the request's page off the calling thread and hands the result to the request.
	 */
	public abstract void getPageBitmapAsync(final PdfPageBitmapRequest request);

	public abstract RefCountedBitmap getPageBitmapSync(final PdfPageBitmapRequest request);

	public abstract void cancelGetPageBitmap();
}
