/*
 * Builds one horizontal row of cover views that share one priority generator and one preview
 * provider; callers fill the row cover by cover through getCoverView.
 */
package au.gov.melvono.houseofreps.library;

import android.app.Activity;
import android.widget.LinearLayout;

import au.gov.melvono.houseofreps.library.preview.FolioPreviewProvider;
import au.gov.melvono.houseofreps.library.preview.PreviewLoadPriority;

/**
 * One row of the library: numColumns covers of equal width, the horizontal spacing before each
 * and after the last, the vertical spacing below.
 */
public class CoverGroup extends LinearLayout
{
	private final int _numColumns;

	public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing, PreviewLoadPriority.PreviewLoadPriorityGenerator priorityGenerator, FolioPreviewProvider previewProvider)
	{
		super(activity);
		_numColumns = numColumns;
		setOrientation(HORIZONTAL);
		setPadding(0, 0, horizontalSpacing, verticalSpacing);
		for (int i = 0; i < numColumns; i++)
		{
			// Width 0 with weight 1 splits the space left after margins and padding equally: with
			// 3 columns and spacing 10 in 310 pixels, the four gaps take 40 and each cover gets
			// 90.
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
			params.leftMargin = horizontalSpacing;
			addView(new CoverView(activity, priorityGenerator, previewProvider), params);
		}
	}

	public int getNumColumns()
	{
		return _numColumns;
	}

	public CoverView getCoverView(int index)
	{
		// The index counts from 0 to getNumColumns() - 1.
		return (CoverView) getChildAt(index);
	}
}
