package au.gov.melvono.houseofreps.signal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of handlers; dispatch calls each of them in the order they were added.
 */
public class Signal<T> {

	public interface Handler<T> {
		void onDispatch(T param);
	}

	private final List<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();

	public void add(Handler<T> handler) {
		_handlers.add(handler);
	}

	public void dispatch(T param) {
		for (Handler<T> handler : _handlers) {
			handler.onDispatch(param);
		}
	}
}
