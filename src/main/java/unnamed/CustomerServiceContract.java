/*
 * Declares the customer-service view, which shows question categories and recent orders, and the
 * presenter that loads both and later detaches. showQuestions accepts null.
 */
package unnamed;

import java.util.List;

import cn.bm.shareelbmcx.bean.CustomerServiceOrderBean;
import cn.bm.shareelbmcx.bean.QuestionBean;

/**
 * function: 客服 协议接口
 */
public interface CustomerServiceContract {
    interface View {
        void showQuestions(@Nullable List<? extends QuestionBean> questions);

        void showOrders(List<? extends CustomerServiceOrderBean.Result> orders);
    }

    interface Presenter {
        void loadQuestions();

        void loadOrders();

        void detach();
    }
}
