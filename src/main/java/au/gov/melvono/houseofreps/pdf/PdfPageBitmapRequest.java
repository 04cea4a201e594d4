/*
 * Describes one page render and finishes it. A subclass's render calls complete with the bitmap or
 * fail with the error. Either call clears the document's pending flag and then calls back.
 */
package au.gov.melvono.houseofreps.pdf;

import au.gov.melvono.houseofreps.image.RefCountedBitmap;

/**
 * One page render asked of a document: the page, the bitmap size, and whom to hand the bitmap
 * (or the failure) to. Completing the request clears the document's pending render.
 */
public class PdfPageBitmapRequest
{
	public interface Callback
	{
		void onPageBitmap(PdfPageBitmapRequest request, RefCountedBitmap bitmap);

		void onPageBitmapFailed(PdfPageBitmapRequest request, Exception error);
	}

	private final PdfDocument _document;
	private final int _pageIndex;
	private final int _width;
	private final int _height;
	private final Callback _callback;

	public PdfPageBitmapRequest(
		final PdfDocument document,
		final int pageIndex,
		final int width,
		final int height,
		final Callback callback)
	{
		_document = document;
		_pageIndex = pageIndex;
		_width = width;
		_height = height;
		_callback = callback;
	}

	public int getPageIndex()
	{
		return _pageIndex;
	}

	public int getWidth()
	{
		return _width;
	}

	public int getHeight()
	{
		return _height;
	}

	public void complete(final RefCountedBitmap bitmap)
	{
		// The flag is cleared before the callback runs, so code in the callback already sees no
		// render pending; fail below keeps the same order.
		_document._renderPending.set(false);
		_callback.onPageBitmap(this, bitmap);
	}

	public void fail(final Exception error)
	{
		_document._renderPending.set(false);
		_callback.onPageBitmapFailed(this, error);
	}
}
