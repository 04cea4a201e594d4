/*
 * Loads the native reader library. Only if that succeeds does it initialise ARApp and create one
 * ARViewer, held in a static field shared by all instances. newPdfDocument keeps one document per
 * file path in _pdfDocMap and returns null when initialisation failed. Worker posting and cache
 * trimming are forwarded to the ARViewer and do nothing while it is absent.
 */
package au.gov.melvono.houseofreps.pdf;

import android.content.Context;

import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;

import com.adobe.reader.ARApp;
import com.adobe.reader.ARDocViewManager;
import com.adobe.reader.ARViewer;
import com.adobe.reader.JNIInitializer;

public class TetraPdfLibrary extends PdfLibrary
{
	private static ARViewer _arViewer = null;
	
	public TetraPdfLibrary(final Context appContext)
	{
		super(appContext);
		
		 _initialized = JNIInitializer.ensureInit(
					appContext.getApplicationInfo().dataDir + "/lib/libAdobeReader.so");
				
		if (_initialized)
		{
			ARApp.init(_appContext);
			_arViewer = new ARViewer(_appContext, this);
		}
		else
		{
			DpsLog.e(DpsLogCategory.PDF, "PdfLibrary initialization failed.");
		}
	}
	
	@Override
	public synchronized PdfDocument newPdfDocument(final String filePath) 
	{
		if (filePath == null || filePath.isEmpty())
		{
			throw new IllegalArgumentException("PDF filePath argument is invalid.");
		}
		
		PdfDocument result = null;
		
		if (_initialized)
		{
			ARApp.getBitmapPool().onNewPDFDocument();
	
			// A repeated path returns the document already in the map rather than a new one, and
			// AddRef runs on every successful call, repeats included.
			result = _pdfDocMap.get(filePath);
			
			if (result == null)
			{
				DpsLog.d(DpsLogCategory.PDF, "PdfLibrary.newPdfDocument %s", filePath);
				result = new TetraPdfDocument(this, filePath);
				_pdfDocMap.put(filePath, result);
			}
			
			result.AddRef();
		}
		
		return result;
	}

	@Override
	public void postToWorkerThread(final Runnable runnable) 
	{
		if (_arViewer != null)
		{
			_arViewer.postToWorkerThread(runnable);
		}
	}

	@Override
	public synchronized void releaseResources() 
	{
		super.releaseResources();
		trimCache(null);
		ARApp.getBitmapPool().releaseResource();		
	}
	
	public synchronized void trimCache(ARDocViewManager arDocViewPtr)
	{
		if (_arViewer != null)
		{
			_arViewer.trimCache(arDocViewPtr);			
		}
	}
}
