/*
 * Stand-in for the analytics reporting library, which can't be had: it keeps the hits it is given,
 * in order, and logs them instead of sending them to a reporting server.
 */
package com.example.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsReporter {

	/**
	 * One reported event and its variables.
	 */
	public static class Hit {
		public final String event;
		public final Map<String, String> variables;

		Hit(String event, Map<String, String> variables) {
			this.event = event;
			this.variables = variables;
		}
	}

	private final List<Hit> _hits = new ArrayList<Hit>();

	@Inject
	public AnalyticsReporter() {
	}

	public synchronized void send(String event, Map<String, String> variables) {
		_hits.add(new Hit(event, Collections.unmodifiableMap(variables)));
		Log.i("AnalyticsReporter", "hit " + event + " " + variables);
	}

	public synchronized List<Hit> getHits() {
		return new ArrayList<Hit>(_hits);
	}
}
