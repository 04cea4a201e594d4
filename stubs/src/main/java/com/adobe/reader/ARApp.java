/*
 * Stand-in for the native PDF engine's application state (com.adobe.reader), which can't be had.
 * It holds the engine's bitmap pool: the page bitmaps the engine keeps for each open document.
 */
package com.adobe.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import au.gov.melvono.houseofreps.image.RefCountedBitmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ARApp
{
	private static BitmapPool _bitmapPool;

	public static void init(final Context appContext)
	{
		_bitmapPool = new BitmapPool();
	}

	public static BitmapPool getBitmapPool()
	{
		return _bitmapPool;
	}

	/**
	 * The pages drawn for each open document, kept so a page asked again at the same size is not
	 * drawn again. Each kept page holds one reference of its bitmap.
	 */
	public static final class BitmapPool
	{
		private final Map<ARDocViewManager, Map<String, RefCountedBitmap>> _pages =
			new HashMap<ARDocViewManager, Map<String, RefCountedBitmap>>();

		/**
		 * Pages are drawn when asked for, so nothing is set aside for a new document.
		 */
		public void onNewPDFDocument()
		{
		}

		/**
		 * Frees every kept page.
		 */
		public void releaseResource()
		{
			trim(null);
		}

		/**
		 * Returns the page with one reference for the caller; a page not kept yet is drawn as a
		 * plain white placeholder of the asked size.
		 */
		synchronized RefCountedBitmap obtainPage(
			final ARDocViewManager docView, final int pageIndex, final int width, final int height)
		{
			Map<String, RefCountedBitmap> pages = _pages.get(docView);
			
			if (pages == null)
			{
				pages = new HashMap<String, RefCountedBitmap>();
				_pages.put(docView, pages);
			}
			
			final String key = pageIndex + ":" + width + "x" + height;
			RefCountedBitmap page = pages.get(key);
			
			if (page == null)
			{
				final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(Color.WHITE);
				page = new RefCountedBitmap(bitmap);
				pages.put(key, page);
			}
			
			page.AddRef();
			return page;
		}

		/**
		 * Drops the pages kept for the document, or for every document when it is null.
		 */
		synchronized void trim(final ARDocViewManager docView)
		{
			final Iterator<Map.Entry<ARDocViewManager, Map<String, RefCountedBitmap>>> entries =
				_pages.entrySet().iterator();
			
			while (entries.hasNext())
			{
				final Map.Entry<ARDocViewManager, Map<String, RefCountedBitmap>> entry = entries.next();
				
				if (docView == null || entry.getKey() == docView)
				{
					for (final RefCountedBitmap page : entry.getValue().values())
					{
						page.Release();
					}
					
					entries.remove();
				}
			}
		}
	}
}
