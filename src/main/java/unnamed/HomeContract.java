/*
 * Contract for the home map screen. The view exposes setters for the top tips area (text, style,
 * background, arrow and ad), site info with walk or ride distances, rental and device info, and
 * the share and function-selection layouts. It also covers map controls, exception popups, login
 * tips and sliding ads. The presenter receives the AMap through setMap, starts and detaches, and
 * handles loading and user actions: locating, choosing a site or car, searching, renting and
 * sharing.
 */
package unnamed;

import com.amap.api.maps.AMap;

import java.util.List;

import cn.bm.shareelbmcx.app.ExceptionState;
import cn.bm.shareelbmcx.bean.HomePageBean;
import cn.bm.shareelbmcx.bean.SlidingAdvertisementBean;

/**
 * function: 新版首页 协议接口
 */
public interface HomeContract {
    interface HomeView extends BaseView {
        void showScanUnlock();

        void setSearchSiteHidden(boolean flag);

        void setSkipNextLoad(boolean skip);

        void setSignInVisibility(int visibility);

        void hideShareLayout();

        void showShareLayout();

        void setCityDecommissioningVisibility(int visibility);

        void showCityManageInfo(HomePageBean.CityManageInfo cityManageInfo);

        void setUnreadCount(String messageNum);

        void hideSelectFunction();

        void showSelectFunction();

        void updateSelectFunction(boolean update);

        /**
         * The only method here that reads view state instead of setting it.
         */
        int getCenterLocationVisibility();

        void hideCenterLocation();

        void showCenterLocation();

        void showMapControls();

        /**
         * The popup takes a tip value together with the ExceptionState, which the presenter's
         * handleException also receives.
         */
        void showExceptionPopup(int tip, ExceptionState exceptionState);

        void setCarNumber(String carNo);

        void showDeviceInfo();

        void showRentingInfo(String tipsContent);

        /**
         * directionalReturn is passed in the same call as the site's address, distance and status.
         */
        void setSiteInfo(String address, String distance, String status, boolean directionalReturn);

        void setSiteWalkTimeAndDistance(String distance, String time);

        void showSiteInfo();

        void setRideDistance(String distance);

        void setWalkDistanceAndTime(String distance, String time);

        void showAdvertisements(List<SlidingAdvertisementBean.Result> slidingAdvertisements);

        void openAppSettings();

        void showLoginTips();

        void showBeyondRegion();

        void showLoggedInTips();

        void setTopTipsEmphasizeStyle();

        void setTopTipsDefaultStyle();

        void clearTopContent();

        void setTopTipsBackground(int shapeId);

        void setDeviceInfoVisible(boolean haveDeviceInfo);

        void setShareVisible(boolean shareVisible);

        void setTopTipsTextVisibility(int visibility);

        void setTopAdVisibility(int visibility);

        void setTopArrowVisibility(int visibility);

        void setSelectBackground(int resId);

        void setTopTipsText(String content);

        void loadTopAd(String adUrl);
    }

    interface Presenter {
        /**
         * The map comes in from outside, so the presenter does not create it.
         */
        void setMap(AMap map);

        /**
         * 首次显示: 定位并加载附近的站点, 顶部广告、租车页广告与未读消息数
         */
        void start();

        void detach();

        void loadHomeData();

        /**
         * 按登录与骑行状态显示顶部的提示
         */
        void refreshState();

        void refreshConfig();

        void loadAccountInfo(int type);

        /**
         * 顶部提示的广告 (type 为广告位)
         */
        void loadPageData(String type);

        /**
         * Unlike loadPageData, this takes a refreshState flag along with the ad slot type.
         */
        void refreshPageData(String type, boolean refreshState);

        void loadAdvertisements();

        void loadUnreadCount();

        void loadTopTips();

        void onTopTipsClick();

        void handleException(ExceptionState exceptionState);

        void locate();

        void selectSite();

        void selectCar();

        void searchSite();

        void rentCar();

        void openShareActivity();
    }
}
