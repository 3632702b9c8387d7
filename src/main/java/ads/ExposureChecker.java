/*
 * Marks ad units as shown once their view is visible, by polling registered views on a Handler
 * every 50 ms. A unit counts as shown when it is loaded, finished and not yet shown, and its view
 * reports isShown. Registering into an empty set starts polling. A view leaves the set once
 * marked, and polling stops when the set empties. Unregister makes one last visibility check
 * before removing the view. The set and the handler live in one shared instance.
 */
package ads;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 视图可见性检查
 */
class ExposureChecker {
    private final HashSet<AdView> views = new HashSet<>();
    private final Handler mHandler;
    private static ExposureChecker instance;

    private ExposureChecker() {
        mHandler = new PollHandler(this);
    }

    /**
     * Created on first call with no locking.
     */
    static ExposureChecker getInstance() {
        if (instance == null) {
            instance = new ExposureChecker();
        }
        return instance;
    }

    /**
     * 如果已展现则通知广告展现
     *
     * @param view 待处理的AdView
     * @return true:视图已展现
     */
    private boolean showIfVisible(AdView view) {

        AdUnit unit = view.unit;
        if (unit != null) {
            if (unit.isLoaded() && unit.isFinished() &&
                    !unit.isShown() && view.view.isShown()) {
                unit.setShown(true);
                return true;
            }
        }
        return false;
    }

    void register(AdView view) {
        int size = views.size();
        views.add(view);
        // Only the step from an empty set to a non-empty one posts a message, so later registers
        // join the running poll instead of starting a second chain.
        if (size == 0) {
            mHandler.sendEmptyMessage(0);
        }
    }

    void unregister(AdView view) {
        showIfVisible(view);

        views.remove(view);
        if (views.size() == 0) {
            // Passing null drops every pending poll message of this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 轮询可见性, 只有在有需要的时候才会进行轮询
     */
    private static final class PollHandler extends Handler {

        private WeakReference<ExposureChecker> hostRef;

        PollHandler(ExposureChecker host) {
            hostRef = new WeakReference<>(host);
        }

        @Override
        public void dispatchMessage(Message msg) {
            ExposureChecker host = hostRef.get();
            Iterator<AdView> it = host.views.iterator();
            while (it.hasNext()) {
                if (host.showIfVisible(it.next())) {
                    it.remove();
                }
            }
            if (host.views.size() > 0) {
                // 每50ms检查一次视图可见性
                sendEmptyMessageDelayed(0, 50);
            }
        }
    }
}
