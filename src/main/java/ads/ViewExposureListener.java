package ads;

import android.view.View;

/**
 * 视图可见上报监听器
 */
public interface ViewExposureListener {
    /**
     * 将view和data绑定
     *
     * @param view     被绑定的view
     * @param adUnitId 广告单元
     */
    void bindView(View view, AdUnit adUnitId);

    /**
     * bindView之后，数据准备好时回调该方法
     */
    void bindViewWithData(View view, AdUnit adUnitId, Object data, String from);

    /**
     * 在view展现出来的时候回调
     *
     * @param view     展现的view
     * @param adUnitId 广告单元
     */
    void onViewShown(View view, AdUnit adUnitId);

    /**
     * 在view展现过程中被点击的时候回调
     *
     * @param view     展现的view
     * @param adUnitId 广告单元
     */
    void onViewClicked(View view, AdUnit adUnitId);

    /**
     * Called when the ad shown in the bound view is closed.
     */
    void onViewClosed(View view, AdUnit adUnitId);

    /**
     * Called when the ad shown in the bound view grants its reward.
     */
    void onViewRewarded(View view, AdUnit adUnitId);
}
