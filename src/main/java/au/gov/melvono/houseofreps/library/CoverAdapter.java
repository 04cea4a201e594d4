package au.gov.melvono.houseofreps.library;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import au.gov.melvono.houseofreps.library.model.LibraryViewModel;
import au.gov.melvono.houseofreps.library.preview.FolioPreviewProvider;
import au.gov.melvono.houseofreps.library.preview.PreviewLoadPriority;
import au.gov.melvono.houseofreps.model.Folio;
import au.gov.melvono.houseofreps.signal.Signal;

import java.util.List;

/**
 * Each adapter item is a row of up to _numColumns folios. Filtering only asks the view model to
 * refresh. The new list arrives through its changed signal.
 */
public class CoverAdapter extends BaseAdapter implements Filterable
{
	private List<Folio> _folioList = null;

	// Used to filter data
	private CoverFilter _coverFilter = null;
	/**
	 * Starts at 1 and only positive values are accepted, so getCount never divides by zero.
	 */
	private int _numColumns = 1;
	private int _verticalSpacing;
	private int _horizontalSpacing;
	private LibraryViewModel _libraryViewModel;
	private final Activity _activity;
	private final Signal.Handler<Void> _changeHandler;
	private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
	FolioPreviewProvider _previewProvider;

	public CoverAdapter(Activity activity, LibraryViewModel libraryViewModel, FolioPreviewProvider previewProvider, List<Folio> folios)
	{
		this._previewProvider = previewProvider;
		this._activity = activity;
		this._folioList = folios;
		this._libraryViewModel = libraryViewModel;
		_changeHandler = new Signal.Handler<Void>()
		{
			@Override
			public void onDispatch(Void param)
			{

				setFolioList(libraryViewModel.getDisplayableFolios());
			}
		};
		// Any change in the view model replaces this adapter's list with its displayable folios.
		libraryViewModel.getChangedSignal().add(_changeHandler);
		_loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW);
	}

	/**
	 * The view model outlives the activity: the adapter takes its changes only while a list
	 * observes the adapter, which a list stops doing when it leaves its window.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		super.registerDataSetObserver(observer);
		_libraryViewModel.getChangedSignal().add(_changeHandler);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		super.unregisterDataSetObserver(observer);
		_libraryViewModel.getChangedSignal().remove(_changeHandler);
	}

	public void setNumColumns(int numColumns)
	{
		if (numColumns > 0 && _numColumns != numColumns)
		{
			_numColumns = numColumns;
			// Redraws only when the column count actually changes, so repeated measure passes cost
			// nothing.
			notifyDataSetChanged();
		}
	}

	public void setSpacing(int horizontalSpacing, int verticalSpacing)
	{
		_verticalSpacing = verticalSpacing;
		_horizontalSpacing = horizontalSpacing;
	}

	@SuppressWarnings("boxing")
	@Override
	public int getCount()
	{
		// Each item is a row (CoverGroup) holding up to _numColumns covers;
		// only the CoverViews inside a group get recycled.
		double value = (_folioList == null ? 0.0d : (double) _folioList.size() / _numColumns);
		// For example, 7 folios in 3 columns gives 7/3 = 2.33, rounded up to 3 rows. The last row
		// holds one cover.
		return (int) Math.ceil(value);
	}

	@Override
	public int getViewTypeCount()
	{
		// Every returned view could be considered the same as we take an off
		// screen one and simply update as needed.
		return 1;
	}

	@Override
	public Object getItem(int position)
	{
		// For example, row 2 with 3 columns covers indexes 6 to 8, clipped to the list size.
		int from = position * _numColumns;
		int to = Math.min(from + _numColumns, _folioList.size());
		return (_folioList == null ? null : _folioList.subList(from, to));
	}

	@Override
	public long getItemId(int position)
	{
		// The row position is the id, so ids shift when columns change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CoverGroup group;
		// A recycled group is reused only if it has the current column count. After a column
		// change, new groups are built.
		if (convertView instanceof CoverGroup && ((CoverGroup) convertView).getNumColumns() == _numColumns)
		{
			// Re-use the passed in CoverGroup, replacing the Folios
			group = (CoverGroup) convertView;
		}
		else
		{
			// Instantiate a new CoverGroup, but ensure spacing is correct
			group = new CoverGroup(_activity, _numColumns, _horizontalSpacing, _verticalSpacing, _loadPriorityGenerator, _previewProvider);
		}

		// For each column, either replace the existing content with the
		// correct folio or show nothing
		for (int i = 0; i < _numColumns; i++)
		{
			int idx = position * _numColumns + i;
			CoverView cover = group.getCoverView(i);
			// Slots past the end of the list are cleared so a recycled group shows no stale
			// covers.
			if (idx < _folioList.size())
			{
				cover.setFolio(_folioList == null ? null : _folioList.get(idx));
			}
			else
			{
				cover.setFolio(null);
			}
		}
		return group;
	}

	private void setFolioList(final List<Folio> newList)
	{
		// The list is swapped and notifyDataSetChanged is called on the UI thread, whatever thread
		// the signal dispatches on.
		_activity.runOnUiThread(new Runnable()
		{
			/**
			 * Applies the new folio list on the UI thread.
			 */
			@Override
			public void run()
			{
				// A null list is ignored. An equal list skips the redraw.
				if (newList != null && !newList.equals(_folioList))
				{
					_folioList = newList;
					notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public Filter getFilter()
	{
		if (_coverFilter == null)
		{
			_coverFilter = new CoverFilter();
		}

		return _coverFilter;
	}

	private class CoverFilter extends Filter
	{
		/**
		 * Asks the view model to refresh its displayable folios; the new list
		 * arrives through the view model's changed signal.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			_libraryViewModel.updateDisplayableFolios();
			// No results are returned. publishResults does nothing, and the adapter updates from
			// the signal instead.
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			// Not used
		}
	}
}
