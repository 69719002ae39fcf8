package unnamed;

import java.io.Serializable;

/**
 * 所有 View 的基类
 */
public interface BaseView  {

    // 跳转界面
    void startAct(Class cls, Serializable serializable);

    // 销毁当前页面
    void finishAct();

    // 显示通知消息
    void showMsg(String msg);

    // 显示LOG消息
    void showLog(String msg);

    // 显示加载进度条
    void showLoading(boolean isClean);

    // 隐藏当前加载
    void hideLoading();

    //显示emptyView
    void showEmptyView(String message);

    // 隐藏emptyView
    void hideEmptyView();

    void showJson(Object json);

    // 根据资源ID获取资源颜色
    int getResourceColor(int resourceID);

    // 根据资源ID获取资源字符串
    String getResourceString(int resourceID);
}
