/*
 * Declares the withdrawal screen, which is told when a withdrawal succeeds, and the presenter that
 * withdraws with an amount and an SMS code and is destroyed along with the screen.
 */
package unnamed;

/**
 * function: 金币提现验证 协议接口
 */
public interface CashVerifyContract {

    interface View2 extends BaseView {
        void onWithdrawSuccess();
    }

    interface Presenter {
        void withdraw(String money, String code);

        void destroy();
    }
}
