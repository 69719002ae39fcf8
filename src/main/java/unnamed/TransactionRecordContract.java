/*
 * Contract with a retry hook on the view and a destroy step on the presenter.
 */
package unnamed;

/**
 * 交易记录页
 */
public interface TransactionRecordContract {

    interface View {
        void onRetry();
    }

    interface Presenter {
        void destroy();
    }
}
