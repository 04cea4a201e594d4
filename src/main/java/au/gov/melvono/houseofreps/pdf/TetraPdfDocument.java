/*
 * Binds a PDF document to a PageView renderer and allows only one asynchronous page-bitmap request
 * at a time. getPageBitmapAsync claims the _renderPending flag and notifies the library. Until
 * onOpened marks the document open, it opens the document through the PageView; after that it asks
 * the PageView for the page directly. Worker-thread posting and cache trimming go through the
 * owning library.
 */
package au.gov.melvono.houseofreps.pdf;

import au.gov.melvono.houseofreps.image.RefCountedBitmap;

import com.adobe.reader.ARDocViewManager;
import com.adobe.reader.PageView;

public class TetraPdfDocument extends PdfDocument
{
	private final PageView _pageView;

	public TetraPdfDocument(
		final TetraPdfLibrary pdfLibrary, 
		final String filePath) 
	{
		super(pdfLibrary, filePath);
		_pageView = new PageView(this);
	}
	
	@Override
	public synchronized void close() 
	{
		super.close();
		
		_pageView.closeDocument();
	}
	
	public void postToWorkerThread(final Runnable runnable) 
	{
		if (_pdfLibrary == null)
		{
			throw new IllegalStateException("_pdfLibrary is null");
		}
		
		_pdfLibrary.postToWorkerThread(runnable);
	}

	@Override
	public synchronized void getPageBitmapAsync(final PdfPageBitmapRequest request) 
	{
		if (!_renderPending.compareAndSet(false, true))
		{
			throw new UnsupportedOperationException("Prior getPageBitmap has not returned.");
		}
		
		_pdfLibrary.onGetPageBitmap(this);
		
		if (!_opened)
		{
			_pageView.openDocument(request);
		}
		else
		{
			_pageView.getPageBitmap(request);
		}
	}
	
	@Override
	public RefCountedBitmap getPageBitmapSync(final PdfPageBitmapRequest request)
	{
		// Synchronous rendering is not supported; always returns null
		return null;
	}
	
	@Override
	public void cancelGetPageBitmap() 
	{
		// getAndSet clears the flag and reports whether a request was outstanding, so a repeated
		// cancel does not reach the PageView.
		if (_renderPending.getAndSet(false))
		{
			_pageView.cancelGetPageBitmap();
		}
	}	
	
	public void trimCache(ARDocViewManager arDocViewPtr)
	{
		if (_pdfLibrary != null)
		{
			((TetraPdfLibrary)_pdfLibrary).trimCache(arDocViewPtr);
		}
	}
	
	public void onOpened()
	{		
		_opened = true;
	}
	
	public PageView getPageView()
	{
		return _pageView;
	}
}
