// Stand-in for the Play services tasks API (com.google.android.gms.tasks): the listener a finished
// task calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
