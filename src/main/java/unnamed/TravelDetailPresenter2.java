/*
 * Routes order actions from the view to a model: each request passes the stored mobile number and
 * session key, and the callback updates the view with the result or error message.
 */
package unnamed;

public class TravelDetailPresenter2 extends BasePresenter2<TravelDetailContract.View2> implements TravelDetailContract.Presenter{
    private TravelDetailContract.Model model = new TravelDetailPresenter();

    public TravelDetailPresenter2(TravelDetailContract.View2 view) {
        super(view);
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void requestDetail(final String orderId) {

    }

    @Override
    public void cancelOrder(final String orderId) {
        view.showLoading(true);
        // The loading indicator is hidden first in the callback, so it is cleared on both success
        // and failure.
        model.fetchDetail(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, result -> {
            view.hideLoading();
            if (result.isSuccess()){
                view.showResult(result.getResult());
                view.showDetail(result);
            }else{
                // String concatenation turns a null message into the text "null".
                view.showMsg(""+result.getErrorMsg());
            }
        });
    }

    @Override
    public void submitReport(String orderId) {
        // Unlike cancelOrder, no loading indicator is shown around this request.
        model.fetchCode(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, result -> {
            if (result.getSuccess()){
                view.showMessage(""+result.getResult());
            }else{
                view.showMsg(""+result.getErrorMsg());
            }
        });
    }

    @Override
    public void refresh() {
        model.fetchBike(SharePrefs.getMobile(), SharePrefs.getSessionKey(), result -> {

        });
    }
}
