package com.quarizo.weather.request;

import android.util.SparseArray;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Process-wide registry of in-flight requests, grouped by request id and then by parameter key.
 * Every access to the maps and to a Request's fields happens under lock.
 */
class RequestManager {
	private static final RequestManager instance = new RequestManager();
	private final Object lock = new Object();
	private final SparseArray<Map<String, Request>> requests = new SparseArray<>();

	private RequestManager() {
	}

	static RequestManager getInstance() {
		return instance;
	}

	/**
	 * Prevents making same requests by sharing one running request between subscribers.
	 *
	 * Requests are distinguished by id and parameters. A key is built from the parameters,
	 * each followed by '\0', so that e.g. params [1, 23] and [12, 3] produce different keys.
	 * If a request with the same id and key is already pending, its result is shared
	 * instead of starting a new one.
	 *
	 * @param id		id of requested data
	 * @param params	parameters used to create unique key (function params)
	 */
	<T> SingleTransformer<T, T> load(int id, Object... params) {
		return source -> {
			synchronized (lock) {
				Map<String, Request> requestsById = requests.get(id);
				if (requestsById == null) {
					requestsById = new HashMap<>();
					requests.put(id, requestsById);
				}
				String key = createKey(params);
				Request<T> request = requestsById.get(key);
				if (request == null) {
					// Only the first caller's source is subscribed. Later callers with the same id
					// and key get the shared result, and their own source is never subscribed.
					request = new Request<>(source);
					requestsById.put(key, request);
				}
				// Each caller gets its own Single over the shared Request, so subscribers can
				// dispose independently.
				return request.createSingle();
			}
		};
	}

	private String createKey(Object... params) {
		StringBuilder builder = new StringBuilder();
		for (Object param : params) {
			// A null param is appended as "null", so it gets a key like any other value.
			builder.append(param).append('\0');
		}
		return builder.toString();
	}

	/** Must be called while holding {@link #lock} */
	private <T> void remove(Request<T> request) {
		// Entries are matched by identity. The scan stops at the first match, so at most one entry
		// is removed.
		int size = requests.size();
		for (int i = 0; i < size; i++) {
			Map<String, Request> requestsById = requests.valueAt(i);
			Iterator<Request> iterator = requestsById.values().iterator();
			while (iterator.hasNext()) {
				if (iterator.next() == request) {
					iterator.remove();
					return;
				}
			}
		}
	}

	/**
	 * Represents request for some data.
	 * Holds pending subscribers and emits result data from request as soon as it is available,
	 * then removes itself from {@link RequestManager#requests}.
	 * If request is completed and a new subscriber appears, it immediately produces result from buffer.
	 */
	private class Request<T> {
		private Collection<SingleEmitter<T>> emitters;
		private T data;
		private Throwable throwable;

		Request(Single<T> source) {
			// Upstream starts at construction on the io scheduler, before any subscriber attaches.
			// The returned Disposable is not kept, so upstream keeps running even if every
			// subscriber disposes.
			source.subscribeOn(Schedulers.io())
					.subscribe(this::onSuccess, this::onError);
		}

		Single<T> createSingle() {
			return Single.create(emitter -> {
				synchronized (lock) {
					// The result arrived before this subscriber did. It is replayed, and the entry
					// is dropped so the next load with the same key starts a fresh source.
					if (data != null) {
						emitter.onSuccess(data);
						remove(this);
					} else if (throwable != null) {
						emitter.onError(throwable);
						remove(this);
					} else {
						if (emitters == null) {
							emitters = new ArrayList<>(2);
						}
						emitters.add(emitter);
						emitter.setDisposable(new Disposable() {

							@Override
							public void dispose() {
								synchronized (lock) {
									emitters.remove(emitter);
								}
							}

							@Override
							public boolean isDisposed() {
								synchronized (lock) {
									return !emitters.contains(emitter);
								}
							}
						});
					}
				}
			});
		}

		private void onSuccess(T data) {
			synchronized (lock) {
				this.data = data;
				if (emitters != null) {
					// Iterates a copy because an emitter's callback may dispose it, which removes
					// it from emitters while the loop is running.
					for (SingleEmitter<T> emitter : new ArrayList<>(emitters)) {
						emitter.onSuccess(data);
					}
					// Removal happens only when someone was waiting. A result with no subscribers
					// stays buffered until the next subscriber takes it.
					remove(this);
				}
			}
		}

		private void onError(Throwable throwable) {
			synchronized (lock) {
				this.throwable = throwable;
				if (emitters != null) {
					for (SingleEmitter<T> emitter : new ArrayList<>(emitters)) {
						emitter.onError(throwable);
					}
					remove(this);
				}
			}
		}
	}
}
