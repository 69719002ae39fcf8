/*
 * Runs two requests around a countdown. startCountdown fetches an advertisement for the stored
 * position and tells the view whether to show its first material. stopCountdown fetches
 * copywriting values and caches them in SharePrefs. Every failure path of the ad request,
 * including transport errors, ends in showMaterial(false, null). The copywriting request only
 * writes preferences and never touches the view.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.CopyWrite;

public class AdPresenter extends BasePresenter2<AdvertisementContract.AdvertisementView> implements AdvertisementContract.AdvertisementPresenter {
    private AdvertisementContract.AdvertisementModel model;
    private boolean firstLoad = true;
    public AdPresenter(AdvertisementContract.AdvertisementView view) {
        super(view);
        model = new AdRepository();
    }
    @Override
    public void startCountdown() {
        // Latitude and longitude are stored as strings and parsed here, so a stored value that is
        // not a number makes Double.parseDouble throw before any request is sent.
        model.fetchAdvertisement(SharePrefs.getMobile(), SharePrefs.getSessionKey(),
                Double.valueOf(Double.parseDouble(SharePrefs.getLat())), Double.valueOf(Double.parseDouble(SharePrefs.getLng())),
                0, "", new BaseModel2.ResultCallback<AdvertisementBean>() {
                    @Override
                    public void onResult(AdvertisementBean data) {
                        if (data.isSuccess()) {
                            // Only the first material is checked: it is shown when its content is
                            // non-null, and otherwise the view is told to show nothing.
                            if (data.getResult().materials.get(0).content != null) {
                                view.showMaterial(true, data.getResult().materials.get(0));
                            } else {
                                    view.showMaterial(false, null);
                            }
                        } else {
                            view.showMaterial(false, null);
                        }
                    }
                }, new BaseModel2.ErrorCallback() {
                    @Override
                    public void onError(Throwable t) {
                        view.showMaterial(false, null);
                    }
                });
    }

    @Override
    public void stopCountdown() {
        // Here a null mobile is replaced by an empty string, while the ad request passes it
        // through unchanged.
        model.fetchCopyWrite(SharePrefs.getMobile() != null ? SharePrefs.getMobile() : "", SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng(), "", new BaseModel2.ResultCallback<CopyWrite>() {
            @Override
            public void onResult(CopyWrite data) {
                if (data.isSuccess()) {
                    if (data.getResult() != null) {
                        // The flag is true only when a result is present. Each field is turned
                        // into a String by appending "", so a value of 5 is stored as "5".
                        SharePrefs.setCopywrite(true);
                        SharePrefs.setCharge(data.getResult().charge + "");
                        SharePrefs.setLaunch(data.getResult().launch + "");
                        SharePrefs.setTravel(data.getResult().travel + "");
                        SharePrefs.setBond(data.getResult().bond + "");
                        SharePrefs.setAccount(data.getResult().account + "");
                    }else {
                        // A missing result and an unsuccessful response both clear the flag, and
                        // the values cached earlier stay in place.
                        SharePrefs.setCopywrite(false);
                    }
                } else {
                    SharePrefs.setCopywrite(false);
                }
            }
        });

    }

    @Override
    public void start2() {
        model.unsubscribe();
    }
}
