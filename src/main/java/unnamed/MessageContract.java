/*
 * Pairs the message screen with its presenter, which loads one page of messages for a given
 * status.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.MessageBean;

/**
 * function: 消息 协议接口
 */
public interface MessageContract {

    interface View extends BaseView {
        // status 0: 未读消息, 1: 历史消息
        void onMessagesLoaded(int status, MessageBean.Result result);

        void onLoadComplete();
    }

    interface Presenter {
        void loadMessages(int status, int pageSize, int pageNumber);
    }
}
