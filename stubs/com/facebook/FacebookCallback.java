// Stand-in for the Facebook SDK (com.facebook): the outcome of a Facebook screen.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
