/*
 * Shares one bitmap among holders: each extra holder calls AddRef, every holder calls Release
 * once, and the count reaching zero recycles the bitmap.
 */
package au.gov.melvono.houseofreps.image;

import android.graphics.Bitmap;

/**
 * A bitmap shared by several holders. It starts with one reference; the last Release recycles it.
 */
public class RefCountedBitmap
{
	private final Bitmap _bitmap;
	private int _refCount = 1;

	public RefCountedBitmap(final Bitmap bitmap)
	{
		_bitmap = bitmap;
	}

	public Bitmap getBitmap()
	{
		return _bitmap;
	}

	public synchronized void AddRef()
	{
		_refCount++;
	}

	public synchronized void Release()
	{
		// After recycling, the bitmap must no longer be drawn.
		if (--_refCount == 0)
		{
			_bitmap.recycle();
		}
	}
}
