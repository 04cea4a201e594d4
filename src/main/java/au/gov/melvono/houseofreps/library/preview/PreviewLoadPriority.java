/*
 * Orders preview loads first by the declaration order of their reasons, then by a sequence number
 * from a generator, so on a tie the load asked for earlier wins.
 */
package au.gov.melvono.houseofreps.library.preview;

/**
 * Order of a preview load: by reason, then first asked first loaded.
 */
public class PreviewLoadPriority implements Comparable<PreviewLoadPriority>
{
	/**
	 * Why a preview is loaded; earlier reasons load first.
	 */
	public enum LoadReason
	{
		IN_VIEW
	}

	private final LoadReason _reason;
	private final long _sequence;

	private PreviewLoadPriority(LoadReason reason, long sequence)
	{
		_reason = reason;
		_sequence = sequence;
	}

	@Override
	public int compareTo(PreviewLoadPriority other)
	{
		int byReason = _reason.compareTo(other._reason);
		// With IN_VIEW and sequence 2 against IN_VIEW and sequence 5, the reasons compare 0, so
		// Long.compare gives a negative value and 2 comes first.
		return byReason != 0 ? byReason : Long.compare(_sequence, other._sequence);
	}

	/**
	 * Hands out priorities for one reason, each after the ones handed out before.
	 */
	public static class PreviewLoadPriorityGenerator
	{
		private final LoadReason _reason;
		private long _nextSequence = 0;

		public PreviewLoadPriorityGenerator(LoadReason reason)
		{
			_reason = reason;
		}

		/**
		 * synchronized so two callers never get the same sequence; the first call returns 0.
		 */
		public synchronized PreviewLoadPriority next()
		{
			return new PreviewLoadPriority(_reason, _nextSequence++);
		}
	}
}
