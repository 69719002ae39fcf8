package unnamed;

/**
 * 基类 Model：持有网络请求，页面销毁时取消
 */
public interface BaseModel {

    // 取消全部未完成的请求
    void unsubscribe();
}
