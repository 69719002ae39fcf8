package unnamed;

/**
 * 蓝牙锁操作（连接、开锁、锁车）的结果
 */
public interface ConfirmListener {

    // code 为 0 成功，其余为失败
    void onResult(int code);
}
