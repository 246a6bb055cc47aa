/*
 * Adapts an HttpHandler to an RxJava OnSubscribe: each subscription runs the request synchronously
 * on the subscribing thread and emits the single result followed by completion, or one onError
 * with the container's error.
 */
package jp.co.belsatro.utils.http.observable;

import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.utils.http.HttpHandler;
import jp.co.belsatro.utils.http.ResultContainer;

import rx.Observable;
import rx.Subscriber;

public class HttpObservable<T> implements Observable.OnSubscribe<T> {

	private OkHttpClient client;
	private HttpHandler<T, ?> handler;

	public HttpObservable(OkHttpClient client, HttpHandler<T, ?> handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void call(Subscriber<? super T> subscriber) {
		subscriber.onStart();

		try {
			ResultContainer<T, ?> result = handler.call(client);
			if(result.isError()) {
				subscriber.onError(result.getError());
				return;
			}

			subscriber.onNext(result.getResult());
			subscriber.onCompleted();
		} catch (Throwable e) {
			// Exceptions from the handler or from the subscriber's onNext and onCompleted also end
			// the stream as onError.
			subscriber.onError(e);
			return;
		}
	}
}
