/*
 * Empty view, presenter and model interfaces that add nothing to the base types.
 */
package unnamed;

/**
 * function: 空的协议接口
 */
public interface EmptyContract {
    interface EmptyView extends BaseView {
    }

    interface EmptyPresenter extends BasePresenter {
    }

    interface EmptyModel extends BaseModel {
    }
}
