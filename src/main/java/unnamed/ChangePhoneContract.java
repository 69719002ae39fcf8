/*
 * Declares the presenter that sends a code to the new number and switches the account's phone
 * after face verification, and the view that runs and resets the code countdown.
 */
package unnamed;

/**
 * 人脸识别后更换手机号
 */
public interface ChangePhoneContract {

    interface Presenter extends BasePresenter {
        void sendCode(String newPhone);

        void changePhone(String newPhone, String oldPhone, String code, String faceImage, String faceToken, int type);

        void detach();
    }

    interface View extends BaseView {
        void startCountdown();

        void resetCodeButton();
    }
}
