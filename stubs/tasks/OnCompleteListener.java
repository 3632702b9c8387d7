// Stand-in for the Play services tasks API (com.google.android.gms.tasks, served here without its
// prefix): the listener a finished task calls.
package tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
