/*
 * Callbacks for one ad unit's lifecycle: its data and extra string becoming ready, being shown,
 * clicked, closed and rewarded.
 */
package ads;

public interface ExposureCallback {
    /**
     * 当广告数据已经准备完成时
     */
    void onDataReady(AdUnit unit, Object dataList, String ext);

    /**
     * 当广告已经展现出来的时候
     */
    void onExposed(AdUnit unit);

    /**
     * 当广告被点击的时候
     */
    void onClicked(AdUnit unit);

    void onClosed(AdUnit unit);

    void onRewarded(AdUnit unit);
}
