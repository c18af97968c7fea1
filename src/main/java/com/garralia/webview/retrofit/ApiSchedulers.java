/*
 * Builds a reusable RxJava transformer that runs an observable's upstream work on the IO scheduler
 * and delivers its results on the Android main thread. At subscribe time it also reads the network
 * state through NetworkUtil, using the application context.
 */
package com.garralia.webview.retrofit;

import com.garralia.webview.UP72Application;
import com.garralia.webview.util.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ApiSchedulers {
	/**
	 * Generic in T so callers can compose it into a stream of any element type without changing
	 * that type; each call returns a new transformer instance.
	 */
	public static <T> ObservableTransformer<T, T> schedulersTransformer() {
		return new ObservableTransformer<T, T>() {
			@Override
			public ObservableSource<T> apply(Observable<T> upstream) {
				return upstream
						.subscribeOn(Schedulers.io())
						.doOnSubscribe(new Consumer<Disposable>() {
							@Override
							public void accept(Disposable disposable) throws Exception {
								checkNetwork(disposable);
							}

							private void checkNetwork(Disposable disposable) throws Exception {
								// The network state is checked, but nothing is done when it is unavailable
								if (!NetworkUtil.isNetworkAvailable(UP72Application.getInstance().getApplicationContext())) {
								}
							}
						})
						.observeOn(AndroidSchedulers.mainThread());
			}
		};
	}
}
