package com.garralia.webview.retrofit;

import com.garralia.webview.UP72Application;
import com.garralia.webview.util.NetworkUtil;

import io.reactivex.b.g;
import io.reactivex.disposables.b_2;
import io.reactivex.u;
import io.reactivex.y;
import io.reactivex.z;

public class ApiSchedulers {
	public static <T> z<T, T> schedulersTransformer() {
		return new z<T, T>() {
			@Override
			public y<T> apply(u<T> upstream) {
				return upstream
						.c(io.reactivex.e.a_2.b())
						.g(new g<b_2>() {
							@Override
							public void accept(b_2 disposable) throws Exception {
								checkNetwork(disposable);
							}

							private void checkNetwork(b_2 disposable) throws Exception {
								// The network state is checked, but nothing is done when it is unavailable
								if (!NetworkUtil.isNetworkAvailable(UP72Application.getInstance().getApplicationContext())) {
								}
							}
						})
						.a(io.reactivex.android.b.a_2.a());
			}
		};
	}
}
