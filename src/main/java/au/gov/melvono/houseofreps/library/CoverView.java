/*
 * Binds one folio to a cover slot. setFolio shows the title and asks the shared provider for the
 * preview. onPreviewLoaded takes the bitmap back on the UI thread and keeps it only if the slot
 * still shows the same folio. _folio is the state both methods share.
 */
package au.gov.melvono.houseofreps.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.gov.melvono.houseofreps.R;
import au.gov.melvono.houseofreps.library.preview.FolioPreviewProvider;
import au.gov.melvono.houseofreps.library.preview.PreviewLoadPriority;
import au.gov.melvono.houseofreps.model.Folio;

/**
 * One cover: the folio's preview image above its title.
 */
public class CoverView extends LinearLayout implements FolioPreviewProvider.PreviewHandler
{
	private final PreviewLoadPriority.PreviewLoadPriorityGenerator _priorityGenerator;
	private final FolioPreviewProvider _previewProvider;
	private final ImageView _preview;
	private final TextView _title;
	/**
	 * The folio now shown, or null when the slot is empty; arriving previews are matched against
	 * it by id.
	 */
	private Folio _folio;

	public CoverView(Context context, PreviewLoadPriority.PreviewLoadPriorityGenerator priorityGenerator, FolioPreviewProvider previewProvider)
	{
		super(context);
		_priorityGenerator = priorityGenerator;
		_previewProvider = previewProvider;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.cover_view, this);
		_preview = (ImageView) findViewById(R.id.image_coverPreview);
		_title = (TextView) findViewById(R.id.text_coverTitle);
	}

	/**
	 * Shows the folio's title and asks for its preview; null shows nothing.
	 */
	public void setFolio(Folio folio)
	{
		if (folio == null)
		{
			_folio = null;
			// INVISIBLE rather than GONE keeps the slot's width, so the other covers of a short
			// last row stay in their columns.
			setVisibility(INVISIBLE);
			return;
		}
		setVisibility(VISIBLE);
		_title.setText(folio.getTitle());
		// The preview is asked again only for another folio, so a redraw keeps the shown image.
		if (_folio == null || !_folio.getId().equals(folio.getId()))
		{
			// Clears the old folio's image while the new one loads; if no preview decodes, the
			// slot stays without an image because the provider never calls back.
			_preview.setImageDrawable(null);
			// Each request takes the next sequence from the shared generator, so slots bound
			// earlier load first.
			_previewProvider.loadPreview(folio, _priorityGenerator.next(), this);
		}
		_folio = folio;
	}

	@Override
	public void onPreviewLoaded(Folio folio, Bitmap preview)
	{
		// A recycled view may show another folio by the time the preview arrives.
		if (_folio != null && _folio.getId().equals(folio.getId()))
		{
			_preview.setImageBitmap(preview);
		}
	}
}
