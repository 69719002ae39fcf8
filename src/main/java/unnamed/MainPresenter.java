/*
 * Takes two form submissions from the view, adds the stored mobile and session key from
 * SharePrefs, and passes them to a CodeModelImpl that the presenter creates itself. Each reply is
 * checked on its success flag: success calls view.finishRefund, and failure shows the reply's
 * error message.
 */
package unnamed;

public class MainPresenter extends BasePresenter2<CodeContract.View2> implements CodeContract.Presenter{
    private CodeContract.Model model;
    public MainPresenter(CodeContract.View2 view) {
        super(view);
        model = new CodeModelImpl();
    }

    @Override
    public void start2() {
        // start2 only calls the model's unsubscribe and starts no request.
        model.unsubscribe();
    }

    @Override
    public void submitForm(String bikeType, String brand, String buyDate, String buyChannel, String provinceCode, String cityCode) {
        model.fetchCodeDetail(SharePrefs.getMobile(),
                SharePrefs.getSessionKey(),
                bikeType,
                brand,
                buyDate,
                buyChannel,
                provinceCode,
                cityCode,
                result -> {
                    if (result.getSuccess()) {
                        view.finishRefund();
                    } else {
                        // Appending an empty string turns a null message into the text "null"
                        // rather than passing null to showMsg.
                        view.showMsg(result.getErrorMsg() + "");
                    }
                }
        );
    }

    @Override
    public void submitPair(String mobile, String code) {
        // The stored mobile from SharePrefs and the mobile argument are sent as two separate
        // parameters.
        model.fetchCode(SharePrefs.getMobile(),
                SharePrefs.getSessionKey(),
                mobile,
                code,
                result ->{
                    if (result.getSuccess()){
                        view.finishRefund();
                    }else {
                        // Same handling as submitForm: the error text is appended to an empty
                        // string, so null is shown as "null".
                        view.showMsg(result.getErrorMsg() + "");
                    }

                });

    }



}
