/*
 * A synchronous list of observers used by the models and view models.
 */
package au.gov.melvono.houseofreps.signal;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of handlers; dispatch calls each of them in the order they were added. A handler is held
 * once, however often it is added, until it is removed.
 */
public class Signal<T> {

	public interface Handler<T> {
		void onDispatch(T param);
	}

	/**
	 * Copy-on-write: dispatch walks a snapshot, so handlers added or removed during a dispatch
	 * take effect only from the next one.
	 */
	private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();

	public void add(Handler<T> handler) {
		_handlers.addIfAbsent(handler);
	}

	public void remove(Handler<T> handler) {
		_handlers.remove(handler);
	}

	public void dispatch(T param) {
		for (Handler<T> handler : _handlers) {
			// Runs on the caller's thread; a handler that throws stops the rest.
			handler.onDispatch(param);
		}
	}
}
