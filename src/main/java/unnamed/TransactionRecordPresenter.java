/*
 * Presenter that only holds its view and clears it in destroy; it loads nothing itself.
 */
package unnamed;

/**
 * 交易记录页：各标签页的记录由各自的列表加载
 */
public class TransactionRecordPresenter implements TransactionRecordContract.Presenter {

    private TransactionRecordContract.View view;

    public TransactionRecordPresenter(TransactionRecordContract.View view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        view = null;
    }
}
