/*
 * RxJava Observer for BaseEntity replies. onNext casts each item and passes it to handleEntity,
 * which calls onSuccess with the data when the status equals 10000 and otherwise shows the server
 * message through showError. Transport failures go to onError, which logs the error and shows a
 * fixed toast. The toasts need a thread with a Looper, usually the main thread via observeOn.
 */
package com.garralia.webview.retrofit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.garralia.webview.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class EntityObserver<T> implements Observer {
    private Disposable disposable;
    private final int successCode=10000;
    private Context context;

    public EntityObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(Object o) {
         // The cast is unchecked, so an item that is not a BaseEntity throws ClassCastException
         // here.
         handleEntity((BaseEntity<T>) o);
    }

    public void handleEntity(BaseEntity<T> baseEntity){
        if (baseEntity.getStatus()== successCode) {
            onSuccess(baseEntity.getData());
        }else{
            showError(baseEntity.getStatus(), baseEntity.getMessage());
        }

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.logError(e.toString());
        Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onComplete() {
        Log.d("EntityObserver","onComplete");
    }

    /**
     * Subclasses may override this to react to particular status codes; the default shows only the
     * message.
     */
    public void showError(int status,String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public abstract void onSuccess(T t);
}
