package video;

/**
 * 视频广告播放回调接口
 */
public interface VideoAdListener {

    /**
     * The global listener gets this from notifyPreload. A RewardVideoBase sends each callback only
     * to its last added listener.
     */
    void onLoadStart(RewardVideoBase videoData);
    /**
     * 广告加载失败时回调该函数
     *
     * @param code 返回消息码
     * @param message 返回消息
     */
    void onLoadFail(RewardVideoBase videoData, int code, String message);

    /**
     * 广告加载完成时回调该函数
     */
    void onLoaded(RewardVideoBase videoData);

    /**
     * 广告被打开的时候调用
     */
    void onOpen(RewardVideoBase videoData);

    /**
     * 当获得广告奖励的时候回调该函数
     */
    void onReward(RewardVideoBase videoData);

    /**
     * 视频广告被点击的时候调用
     */
    void onClick(RewardVideoBase videoData);

    /**
     * 广告被关闭时回调该函数
     */
    void onClose(RewardVideoBase videoData);

}
