/*
 * Stand-in for the native PDF engine's page view (com.adobe.reader), which can't be had. It opens
 * the document and draws pages on the viewer's worker thread: a file that starts with "%PDF" opens
 * and each page is a plain placeholder bitmap of the asked size; any other file fails the request.
 */
package com.adobe.reader;

import au.gov.melvono.houseofreps.image.RefCountedBitmap;
import au.gov.melvono.houseofreps.pdf.PdfPageBitmapRequest;
import au.gov.melvono.houseofreps.pdf.TetraPdfDocument;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class PageView
{
	private static final byte[] PDF_SIGNATURE = "%PDF".getBytes(StandardCharsets.US_ASCII);

	private final TetraPdfDocument _document;
	// The request being served; a cancelled or replaced one is dropped when its turn comes.
	private PdfPageBitmapRequest _request;
	// Touched on the worker thread only.
	private ARDocViewManager _docView;

	public PageView(final TetraPdfDocument document)
	{
		_document = document;
	}

	public void openDocument(final PdfPageBitmapRequest request)
	{
		setRequest(request);
		_document.postToWorkerThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (!isCurrent(request))
				{
					return;
				}
				
				if (_docView == null)
				{
					final String filePath = _document.getFilePath();
					
					try
					{
						if (!isPdf(filePath))
						{
							throw new IOException("Not a PDF file: " + filePath);
						}
					}
					catch (final IOException e)
					{
						finish(request, null, e);
						return;
					}
					
					_docView = new ARDocViewManager();
				}
				
				_document.onOpened();
				draw(request);
			}
		});
	}

	public void getPageBitmap(final PdfPageBitmapRequest request)
	{
		setRequest(request);
		_document.postToWorkerThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (isCurrent(request))
				{
					draw(request);
				}
			}
		});
	}

	public synchronized void cancelGetPageBitmap()
	{
		_request = null;
	}

	public void closeDocument()
	{
		cancelGetPageBitmap();
		_document.postToWorkerThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (_docView != null)
				{
					ARApp.getBitmapPool().trim(_docView);
					_docView = null;
				}
			}
		});
	}

	private synchronized void setRequest(final PdfPageBitmapRequest request)
	{
		_request = request;
	}

	private synchronized boolean isCurrent(final PdfPageBitmapRequest request)
	{
		return _request == request;
	}

	private void draw(final PdfPageBitmapRequest request)
	{
		finish(request, ARApp.getBitmapPool().obtainPage(
			_docView, request.getPageIndex(), request.getWidth(), request.getHeight()), null);
	}

	/**
	 * Hands the bitmap or the failure to the request, unless it was cancelled meanwhile.
	 */
	private void finish(
		final PdfPageBitmapRequest request, final RefCountedBitmap bitmap, final Exception error)
	{
		synchronized (this)
		{
			if (_request != request)
			{
				if (bitmap != null)
				{
					bitmap.Release();
				}
				return;
			}
			_request = null;
		}
		
		if (error == null)
		{
			request.complete(bitmap);
		}
		else
		{
			request.fail(error);
		}
	}

	private static boolean isPdf(final String filePath) throws IOException
	{
		final byte[] head = new byte[PDF_SIGNATURE.length];
		
		try (DataInputStream in = new DataInputStream(new FileInputStream(filePath)))
		{
			in.readFully(head);
		}
		
		return Arrays.equals(head, PDF_SIGNATURE);
	}
}
