package unnamed;

import cn.bm.shareelbmcx.bean.AccountCancelCheckBean;
import cn.bm.shareelbmcx.bean.ActivityShareBean;
import cn.bm.shareelbmcx.bean.AdvertiseBean;
import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.ApplySiteBean;
import cn.bm.shareelbmcx.bean.AuthenticateBean;
import cn.bm.shareelbmcx.bean.AuthenticateResultBean;
import cn.bm.shareelbmcx.bean.BackCarBean;
import cn.bm.shareelbmcx.bean.BalanceRechargeBean;
import cn.bm.shareelbmcx.bean.BannerBean;
import cn.bm.shareelbmcx.bean.BaseDataNew;
import cn.bm.shareelbmcx.bean.BaseRespNew;
import cn.bm.shareelbmcx.bean.BikeLockBean;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.BmCardBean;
import cn.bm.shareelbmcx.bean.BooleanResult;
import cn.bm.shareelbmcx.bean.CarStateBean;
import cn.bm.shareelbmcx.bean.ChargeRuleBean;
import cn.bm.shareelbmcx.bean.ChargeRuleNewBean;
import cn.bm.shareelbmcx.bean.CityBean;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.CopyWrite;
import cn.bm.shareelbmcx.bean.CouponBean;
import cn.bm.shareelbmcx.bean.CustomerServiceOrderBean;
import cn.bm.shareelbmcx.bean.CouponInfoBean;
import cn.bm.shareelbmcx.bean.DiscoveryBean;
import cn.bm.shareelbmcx.bean.GoldTasksBean;
import cn.bm.shareelbmcx.bean.InvitationRecordBean;
import cn.bm.shareelbmcx.bean.MyGiftCardBean;
import cn.bm.shareelbmcx.bean.SlidingAdvertisementBean;
import cn.bm.shareelbmcx.bean.UserAccountBean;
import cn.bm.shareelbmcx.bean.UserSignInRecordBean;
import cn.bm.shareelbmcx.bean.VipDevelopmentBean;
import cn.bm.shareelbmcx.bean.VipInfoBean;
import cn.bm.shareelbmcx.bean.QuestionTypeBean;
import cn.bm.shareelbmcx.bean.DepositCardBean;
import cn.bm.shareelbmcx.bean.DeviceOperateBean;
import cn.bm.shareelbmcx.bean.ElectricFenceBean;
import cn.bm.shareelbmcx.bean.ExchangeCardBean;
import cn.bm.shareelbmcx.bean.FaultTypeBean;
import cn.bm.shareelbmcx.bean.FeedbackRecordBean;
import cn.bm.shareelbmcx.bean.HomePageBean;
import cn.bm.shareelbmcx.bean.IdentifyBean;
import cn.bm.shareelbmcx.bean.LeaseNotiryBluetoothOperateBean;
import cn.bm.shareelbmcx.bean.LoginBean;
import cn.bm.shareelbmcx.bean.LoginNewBean;
import cn.bm.shareelbmcx.bean.MapIconBean;
import cn.bm.shareelbmcx.bean.MessageBean;
import cn.bm.shareelbmcx.bean.MineAccountBean;
import cn.bm.shareelbmcx.bean.MyAccountBean;
import cn.bm.shareelbmcx.bean.MyCouponBean;
import cn.bm.shareelbmcx.bean.MyDeviceBean;
import cn.bm.shareelbmcx.bean.MyInviteBean;
import cn.bm.shareelbmcx.bean.MyOrderBean;
import cn.bm.shareelbmcx.bean.MyTravelDetailBean;
import cn.bm.shareelbmcx.bean.MyTripBean;
import cn.bm.shareelbmcx.bean.NearSiteBean;
import cn.bm.shareelbmcx.bean.NoticeTextBean;
import cn.bm.shareelbmcx.bean.PayGiveBean;
import cn.bm.shareelbmcx.bean.PayTypeBean;
import cn.bm.shareelbmcx.bean.RefundStatusResult;
import cn.bm.shareelbmcx.bean.RindingBean;
import cn.bm.shareelbmcx.bean.SearchSideBean;
import cn.bm.shareelbmcx.bean.ShareStatisticsBean;
import cn.bm.shareelbmcx.bean.SiteDeviceBean;
import cn.bm.shareelbmcx.bean.StickOrderInfoBean;
import cn.bm.shareelbmcx.bean.TopSiteBean;
import cn.bm.shareelbmcx.bean.TravelCardBean;
import cn.bm.shareelbmcx.bean.TravelEndCard;
import cn.bm.shareelbmcx.bean.UpDataBean;
import cn.bm.shareelbmcx.bean.UserBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;
import cn.bm.shareelbmcx.bean.VoltageBean;
import cn.bm.shareelbmcx.bean.WeCheatBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 服务
 */
public class ApiService {
    //首页
    public interface HomeApi {

        /**
         * 首页加载数据
         */
        @POST("user/v1/homePage")
        @FormUrlEncoded
        Observable<HomePageBean> homePage(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("umengToken") String umengToken
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 版本更新
         */
        @POST("user/appVersion")
        @FormUrlEncoded
        Observable<UpDataBean> appVersionAlt(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 资源访问统计
         */
        @POST("resource/v1/visitMessage")
        @FormUrlEncoded
        Observable<BikeResult> visitMessage(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng
                , @Field("ressourceId") String ressourceId);

        /**
         * 个人中心
         */
        @POST("user/v1/center")
        @FormUrlEncoded
        Observable<UserCenterBean> userCenter(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 骑行状态
         */
        @POST("device/riding")
        @FormUrlEncoded
        Observable<RindingBean> riding(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 地图item icon
         */
        @POST("common/sysConfig")
        @FormUrlEncoded
        Observable<MapIconBean> sysConfigIcon(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("type") String type);

        /**
         * 文字配置
         */
        @POST("common/sysConfig")
        @FormUrlEncoded
        Observable<CopyWrite> sysConfigCopy(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("type") String type);

        /**
         * 网点内车辆
         */
        @POST("device/v1/siteDevice")
        @FormUrlEncoded
        Observable<SiteDeviceBean> siteDevice(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng, @Field("siteId") String siteId);

        /**
         * 首页网点
         */
        @POST("site/v1/topSite")
        @FormUrlEncoded
        Observable<TopSiteBean> topSite(@Field("reqNearest") String reqNearest, @Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng
                , @Field("latitude") String latitude, @Field("longitude") String longitude);

        /**
         * 某点附近的站点
         */
        @POST("site/v1/nearSite")
        @FormUrlEncoded
        Observable<NearSiteBean> nearSite(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng
                , @Field("latitude") String latitude, @Field("longitude") String longitude);

        /**
         * 获取电子围栏
         */
        @POST("site/cityArea")
        @FormUrlEncoded
        Observable<ElectricFenceBean> cityArea(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 还车
         */
        @POST("device/v1/returnSecond")
        @FormUrlEncoded
        Observable<BackCarBean> returnSecond(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng
                , @Field("deviceLat") String deviceLat, @Field("deviceLng") String deviceLng
                , @Field("deviceCode") String deviceCode, @Field("devices") String devices, @Field("type") String type
                , @Field("status") String status, @Field("privateSecretKey") String privateSecretKey
                , @Field("faultConfigIds") String faultConfigIds, @Field("couponUserId") String couponUserId);

        /**
         * 首页幻灯片
         */
        @POST("resource/v1/activityBanner")
        @FormUrlEncoded
        Observable<BannerBean> bannerActivity(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 蓝牙密钥
         */
        @POST("device/v1/bluetoothSecret")
        @FormUrlEncoded
        Observable<BaseRespNew> bluetoothSecret(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 还车校验
         */
        @POST("device/v1/returnVerify")
        @FormUrlEncoded
        Observable<BooleanResult> returnVerify(@Field("deviceCode") String deviceCode, @Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 用户授权保险
         */
        @POST("user/authorizeInsurance")
        @FormUrlEncoded
        Observable<BikeResult> authorizeInsurance(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 发送语音验证码
         */
        @POST("user/sendVoiceCode")
        @FormUrlEncoded
        Observable<BikeResult> sendVoiceCode(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng);
    }


    //更新
    public interface UpdateApi {

        /**
         * 大文件下载
         */
        @GET
        @Streaming
        Observable<ResponseBody> downloadFile(@Url String fileUrl);

        /**
         * 版本更新
         */
        @POST("user/appVersion")
        @FormUrlEncoded
        Observable<UpDataBean> appVersion(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

    }

    //用户
    public interface UserApi {

        /**
         * 发送验证码
         */
        @POST("user/sendCode")
        @FormUrlEncoded
        Observable<CodeResult> sendCode(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 登录
         */
        @POST("user/v1/login")
        @FormUrlEncoded
        Observable<LoginNewBean> loginV1(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("mCode") String mCode, @Field("lat") String lat, @Field("lng") String lng, @Field("inviteRelationCode") String inviteRelationCode);

        /**
         * 登录
         */
        @POST("user/login")
        @FormUrlEncoded
        Observable<LoginBean> login(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("mCode") String mCode, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 注销账号：验证码确认，未满足注销条件时返回原因
         */
        @POST("user/cancelAccount")
        @FormUrlEncoded
        Observable<AccountCancelCheckBean> cancelAccount(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("mCode") String mCode, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 第三方登录绑定手机号
         */
        @POST("user/bindMobile")
        @FormUrlEncoded
        Observable<LoginNewBean> bindMobile(@Field("mobile") String mobile, @Field("mCode") String mCode, @Field("openId") String openId, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 人脸识别后更换手机号
         */
        @POST("user/changeMobileByFace")
        @FormUrlEncoded
        Observable<CodeResult> changeMobileByFace(@Field("mobile") String mobile, @Field("newmobile") String newMobile, @Field("mCode") String mCode
                , @Field("faceImg") String faceImg, @Field("faceToken") String faceToken, @Field("type") int type, @Field("lat") String lat, @Field("lng") String lng);


        /**
         * 用户信息
         */
        @POST("user/info")
        @FormUrlEncoded
        Observable<UserBean> userInfo(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 退押金提交
         */
        @POST("user/refundsubmit")
        @FormUrlEncoded
        Observable<CodeResult> refundSubmit(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("type") String type
                , @Field("reason") String reason, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 退押金申请
         */
        @POST("user/refundapply")
        @FormUrlEncoded
        Observable<CodeResult> refundApply(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("refundDesc") String refundDesc
                , @Field("refundAccount") String refundAccount, @Field("refundAccountName") String refundAccountName
                , @Field("subBankName") String subBankName, @Field("refundChannel") String refundChannel, @Field("bankName") String bankName, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 退押金确认
         */
        @POST("user/refundconfirm")
        @FormUrlEncoded
        Observable<CodeResult> refundConfirm(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);
    }

    //取消退款
    public interface RefundApi {

        /**
         * 取消退款确认
         */
        @POST("user/v2/cancelRefundConfirm")
        @FormUrlEncoded
        Observable<RefundStatusResult> cancelRefundConfirm(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 取消退款
         */
        @POST("user/cancelRefund")
        @FormUrlEncoded
        Observable<BikeResult> cancelRefund(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);
    }

    //更换手机号
    public interface MobileApi {

        /**
         * 校验旧手机号
         */
        @POST("user/checkOldMobile")
        @FormUrlEncoded
        Observable<CodeResult> checkOldMobile(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("newmobile") String newMobile
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 校验新手机号
         */
        @POST("user/checkNewMobile")
        @FormUrlEncoded
        Observable<CodeResult> checkNewMobile(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("newmobile") String newMobile
                , @Field("mCode") String mCode, @Field("lat") String lat, @Field("lng") String lng);
    }

    //行程
    public interface TripApi {

        /**
         * 行程列表
         */
        @POST("trip/v2/myTrip")
        @FormUrlEncoded
        Observable<MyTripBean> myTrip(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("page") String page, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 我的行程详情
         */
        @POST("trip/tripDetail")
        @FormUrlEncoded
        Observable<MyTravelDetailBean> tripDetail(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("tripNo") String tripNo
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 计价规则
         */
        @POST("common/chargeRule")
        @FormUrlEncoded
        Observable<ChargeRuleBean> chargeRule(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 计价规则 新版
         */
        @POST("common/v1/chargeRule")
        @FormUrlEncoded
        Observable<ChargeRuleNewBean> chargeRuleV1(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 分享行程
         */
        @POST("share/trip")
        @FormUrlEncoded
        Observable<CodeResult> shareTrip(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("tripNo") String tripNo
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 分享成功回调
         */
        @POST("share/successCallback")
        @FormUrlEncoded
        Observable<BikeResult> shareSuccessCallback(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 活动领取礼品
         */
        @POST("taActivity/activityTakeGift")
        @FormUrlEncoded
        Observable<TravelEndCard> activityTakeGift(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("activityId") long activityId
                , @Field("lat") String lat, @Field("lng") String lng);
    }
    //资源
    public interface ActivityApi {

        /**
         * 分享活动
         */
        @POST("resource/v1/activityShare")
        @FormUrlEncoded
        Observable<ActivityShareBean> activityShare(@Field("id") String id, @Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng);
    }
    //我的...
    public interface AccountApi {

        /**
         * 充值记录
         */
        @POST("v2/account/chargesRecords")
        @FormUrlEncoded
        Observable<MineAccountBean> chargesRecords(@Field("mobile") String mobile, @Field("pageIndex") int pageIndex, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 消费记录
         */
        @POST("v2/account/consumerRecords")
        @FormUrlEncoded
        Observable<MineAccountBean> consumerRecords(@Field("mobile") String mobile, @Field("pageIndex") int pageIndex, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 交易记录 (type: 空为全部, INCOME 入账, BILLING 消费)
         */
        @POST("v2/account/records")
        @FormUrlEncoded
        Observable<MineAccountBean> records(@Field("mobile") String mobile, @Field("pageIndex") int pageIndex, @Field("type") String type
                , @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 账户信息
         */
        @POST("account/info")
        @FormUrlEncoded
        Observable<MyAccountBean> accountInfo(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 支付回调
         */
        @POST("account/payNotify")
        @FormUrlEncoded
        Observable<BikeResult> payNotify(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("outOrderId") String outOrderId
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 保存头像
         */
        @Multipart
        @POST("user/v1/setFace")
        Observable<CodeResult> setFace(@Query("mobile") String mobile, @Query("sessionKey") String sessionKey
                , @Query("lat") String lat, @Query("lng") String lng, @Query("file") String file, @Part("file\"; filename=\"image.png\"") RequestBody imageBody);

        /**
         * 余额充值
         */
        @POST("user/v1/balanceRecharge2")
        @FormUrlEncoded
        Observable<BalanceRechargeBean> balanceRecharge(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 我的订单
         */
        @POST("trip/myOrder")
        @FormUrlEncoded
        Observable<MyOrderBean> myOrder(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("tripId") String tripId, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 出行卡列表
         */
        @POST("voucher/userVoucher1List")
        @FormUrlEncoded
        Observable<TravelCardBean> userVoucher1List(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 出行卡充值列表
         */
        @POST("travelCard/rechargeList")
        @FormUrlEncoded
        Observable<BmCardBean> rechargeList(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("activityId") String activityId, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 优惠券列表
         */
        @POST("voucher/userVoucher2List")
        @FormUrlEncoded
        Observable<CouponBean> userVoucher2List(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);
    }
    //支付
    public interface PaymentApi {

        /**
         * 支付
         */
        @POST("account/payment")
        @FormUrlEncoded
        Observable<Alipay> payment(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("money") String money
                , @Field("itemType") String itemType, @Field("payType") String payType, @Field("itemId") String itemId, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 支付
         */
        @POST("account/payment")
        @FormUrlEncoded
        Observable<Alipay> paymentSecond(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("money") String money
                , @Field("itemType") String itemType, @Field("payType") String payType, @Field("itemId") String itemId, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 微信支付
         */
        @POST("account/payment")
        @FormUrlEncoded
        Observable<BaseDataNew<WeCheatBean>> paymentWeCheat(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("money") String money
                , @Field("itemType") String itemType, @Field("payType") String payType, @Field("itemId") String itemId, @Field("lat") String lat, @Field("lng") String lng);
    }
    //个人信息
    public interface RealnameApi {

        /**
         * 实名认证
         */
        @POST("user/realname")
        @FormUrlEncoded
        Observable<IdentifyBean> realname(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("cerName") String cerName
                , @Field("cerNo") String cerNo, @Field("cerType") String cerType, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 实名认证 新
         */

        @POST("user/v1/realname")
        @FormUrlEncoded
        Observable<IdentifyBean> realnameV1(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("cerName") String cerName
                , @Field("cerNo") String cerNo, @Field("cerType") String cerType
                , @Field("imageUrlHead") String imageUrlHead
                , @Field("imageUrlCard") String imageUrlCard
                , @Field("verifyType") String verifyType
                , @Field("lat") String lat, @Field("lng") String lng
                , @Field("gender") String gender
                , @Field("birthday") String birthday);
    }
    //反馈
    //客服
    public interface ServiceApi {

        /**
         * 常见问题
         */
        @POST("service/questionType")
        @FormUrlEncoded
        Observable<QuestionTypeBean> questionType(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 最近的订单
         */
        @POST("service/recentOrders")
        @FormUrlEncoded
        Observable<CustomerServiceOrderBean> recentOrders(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);
    }

    public interface FeedbackApi {

        /**
         * 提交意见反馈
         */
        @POST("other/feedback")
        @FormUrlEncoded
        Observable<BaseRespNew> feedback(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("opinionDesc") String opinionDesc, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 我的反馈记录
         */
        @POST("other/feedbackRecord")
        @FormUrlEncoded
        Observable<FeedbackRecordBean> feedbackRecord(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 申诉提交
         */
        @POST("userReport/appealSubmit")
        @FormUrlEncoded
        Observable<BikeResult> appealSubmit(@Field("reportId") String reportId, @Field("deviceCode") String deviceCode, @Field("ruleId") String ruleId
                , @Field("remark") String remark, @Field("imgUrls") String imgUrls, @Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);
    }
    //举报
    public interface ReportApi {
        /**
         * 提交举报
         */
        @POST("userReport/reportSubmit")
        @FormUrlEncoded
        Observable<BikeResult> reportSubmit(@Field("deviceCode") String deviceCode, @Field("ruleId") String ruleId
                , @Field("remark") String remark, @Field("imgUrls") String imgUrls, @Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);
    }
    //邀请好友赚钱
    public interface InviteApi {

        /**
         * 查看我的邀请
         */
        @POST("user/inviteInfo")
        @FormUrlEncoded
        Observable<MyInviteBean> inviteInfo(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 记录分享行为，及分享渠道
         */
        @POST("share/share_statistics")
        @FormUrlEncoded
        Observable<ShareStatisticsBean> shareStatistics(@Field("mobile") String mobile, @Field("inviteId") String inviteId
                , @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 邀请注册链接
         */
        @POST("user/inviteRegisterUrl")
        @FormUrlEncoded
        Observable<Alipay> inviteRegisterUrl(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);
    }
    //停车点
    public interface SiteApi {
        /**
         * 查询停车点
         */
        @POST("site/searchSites")
        @FormUrlEncoded
        Observable<SearchSideBean> searchSites(@Field("siteName") String siteName, @Field("mobile") String mobile
                , @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 申请停车点
         */
        @POST("site/applySite")
        @FormUrlEncoded
        Observable<ApplySiteBean> applySite(@Field("mobile") String mobile, @Field("longitude") String longitude
                , @Field("latitude") String latitude, @Field("sitePosition") String sitePosition, @Field("sitePoint") String sitePoint
                , @Field("desc") String desc, @Field("imgs") String imgs, @Field("provinceName") String provinceName, @Field("provinceCode") String provinceCode
                , @Field("cityName") String cityName, @Field("cityCode") String cityCode, @Field("areaName") String areaName
                , @Field("areaCode") String areaCode, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);
    }
    //故障与认证
    public interface FaultApi {

        /**
         * 上传图片
         */
        @POST("common/uploadImage")
        @Multipart
        Observable<CodeResult> uploadImage(@Query("mobile") String mobile, @Query("sessionKey") String sessionKey
                , @Query("lat") String lat, @Query("lng") String lng, @Query("file") String file, @Part("file\"; filename=\"image.png\"") RequestBody imageBody);

        /**
         * 用户认证
         */
        @POST("user/authenticate")
        @Multipart
        Observable<AuthenticateBean> authenticateByQuery(@Query("mobile") String mobile, @Query("sessionKey") String sessionKey
                , @Query("lat") String lat, @Query("lng") String lng, @Query("userType") String userType,
                                                         @Query("cityId") int cityId, @Query("cityName") String cityName,
                                                         @Part("fileFront\"; filename=\"image1.png") RequestBody front,
                                                         @Part("fileBack\"; filename=\"image2.png") RequestBody palm);

        /**
         * 用户认证
         */
        @POST("user/authenticate")
        @Multipart
        Observable<AuthenticateBean> authenticateByParts(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file);

        /**
         * 故障列表
         */
        @POST("device/fault/listfaultconfig")
        @FormUrlEncoded
        Observable<FaultTypeBean> listFaultConfig(@Field("value") int attrValue, @Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 校验车辆编号
         */
        @POST("device/fault/checkdevicecode")
        @FormUrlEncoded
        Observable<BikeResult> checkDeviceCode(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("deviceCode") String deviceCode, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 提交故障
         */
        @POST("device/fault/report")
        @FormUrlEncoded
        Observable<BooleanResult> reportFault(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("deviceCode") String deviceCode
                , @Field("faultConfigIds") String faultConfigIds, @Field("remark") String remark, @Field("imageUrls") String imageUrls
                , @Field("userLat") String userLat, @Field("userLng") String userLng);

    }
    //车桩相关
    public interface BluetoothApi {

        /**
         * 开通城市
         */
        @POST("site/openCity")
        @FormUrlEncoded
        Observable<CityBean> openCity(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 蓝牙通知
         */
        @POST("device/v1/scanCodeBlueNotify")
        @FormUrlEncoded
        Observable<VoltageBean> scanCodeBlueNotify(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("deviceCode") String deviceCode
                , @Field("status") String status, @Field("lat") String lat, @Field("lng") String lng, @Field("voltage") String voltage, @Field("operateType") String operateType, @Field("privateSecretKey") String privateSecretKey);

        /**
         * 蓝牙通知
         */
        @POST("device/v1/bluetoothNotify")
        @FormUrlEncoded
        Observable<BikeResult> bluetoothNotify(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("deviceCode") String deviceCode
                , @Field("type") String type, @Field("status") String status, @Field("lat") String lat, @Field("lng") String lng, @Field("siteCode") String siteCode
                , @Field("voltage") String voltage, @Field("operateType") String operateType, @Field("faultConfigIds") String faultConfigIds, @Field("privateSecretKey") String privateSecretKey, @Field("couponUserId") String couponUserId);

        /**
         * 认证结果
         */
        @POST("user/authenticate/result")
        @FormUrlEncoded
        Observable<AuthenticateResultBean> authenticateResult(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);
    }

    //车辆与我的资源
    public interface DeviceApi {

        /**
         * 租赁设备操作
         */
        @POST("device/leaseDeviceOperate")
        @FormUrlEncoded
        Observable<DeviceOperateBean> leaseDeviceOperate(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("operate") String operate);

        /**
         * 我的资源列表
         */
        @POST("device/myDeviceInfo")
        @FormUrlEncoded
        Observable<MyDeviceBean> myDeviceInfo(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey);

        /**
         * 还车可用优惠券
         */
        @POST("coupon/selectCouponBackDevice")
        @FormUrlEncoded
        Observable<MyCouponBean> selectCouponBackDevice(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 扫码
         */
        @POST("device/v1/scanCode")
        @FormUrlEncoded
        Observable<CarStateBean> scanCode(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng, @Field("deviceCode") String deviceCode, @Field("operateType") String operateType, @Field("privateSecretKey") String privateSecretKey);

        /**
         * 开锁
         */
        @POST("device/v1/unLock")
        @FormUrlEncoded
        Observable<BikeLockBean> unLock(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng, @Field("privateSecretKey") String privateSecretKey);

        /**
         * 租车
         */
        @POST("device/v1/rental")
        @FormUrlEncoded
        Observable<BikeLockBean> rental(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng, @Field("deviceCode") String deviceCode, @Field("operateType") String operateType, @Field("privateSecretKey") String privateSecretKey);

        /**
         * 锁车
         */
        @POST("device/v1/lock")
        @FormUrlEncoded
        Observable<BikeLockBean> lock(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng, @Field("privateSecretKey") String privateSecretKey);

        /**
         * 租赁设备蓝牙操作通知
         */
        @POST("device/leaseNotifyBluetoothOperate")
        @FormUrlEncoded
        Observable<LeaseNotiryBluetoothOperateBean> leaseNotifyBluetoothOperate(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("operate") String operate);

        /**
         * 一键操作
         */
        @POST(" device/v1/operation")
        @FormUrlEncoded
        Observable<BaseRespNew> operation(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("deviceCode") String deviceCode
                , @Field("operateType") String operateType, @Field("module") String module, @Field("lat") String lat, @Field("lng") String lng, @Field("deviceLat") String deviceLat,
                                          @Field("deviceLng") String deviceLng);

        /**
         * 强制还车
         */
        @POST("device/v1/forceBackAccountInfo")
        @FormUrlEncoded
        Observable<StickOrderInfoBean> forceBackAccountInfo(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng, @Field("deviceCode") String deviceCode, @Field("privateSecretKey") String privateSecretKey
                , @Field("deviceLat") String deviceLat, @Field("deviceLng") String deviceLng
                , @Field("faultConfigIds") String faultConfigIds, @Field("devices") String devices, @Field("couponUserId") String couponUserId);

        /**
         * 正常还车
         */
        @POST("device/v1/returnDevice")
        @FormUrlEncoded
        Observable<BackCarBean> returnDevice(@Field("siteCode") String siteCode, @Field("mobile") String mobile, @Field("sessionKey") String sessionKey
                , @Field("lat") String lat, @Field("lng") String lng, @Field("deviceCode") String deviceCode, @Field("privateSecretKey") String privateSecretKey
                , @Field("deviceLat") String deviceLat, @Field("deviceLng") String deviceLng
                , @Field("faultConfigIds") String faultConfigIds, @Field("devices") String devices, @Field("couponUserId") String couponUserId);
    }


    //资源
    public interface ResourceApi {

        /**
         * 红点提示
         */
        @POST("resource/redPoint")
        @FormUrlEncoded
        Observable<CodeResult> redPoint(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") Double lat
                , @Field("lng") Double lng, @Field("phoneType") int phoneType, @Field("messageType") int messageType);

        /**
         * 获取广告
         */
        @POST("resource/getAdvertisement")
        @FormUrlEncoded
        Observable<AdvertisementBean> getAdvertisement(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") Double lat
                , @Field("lng") Double lng, @Field("messageType") String messageType);

        /**
         * 启动页面
         */
        @POST("resource/startPage")
        @FormUrlEncoded
        Observable<AdvertiseBean> startPage(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") Double lat
                , @Field("lng") Double lng, @Field("phoneType") int phoneType, @Field("messageType") int messageType);
    }
    //会员卡、兑换、消息、提现
    public interface WalletApi {

        /**
         * 会员卡列表
         */
        @POST("depositCard/list")
        @FormUrlEncoded
        Observable<DepositCardBean> depositCards(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("type") String type
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 温馨提示
         */
        @POST("sysConfig/noticeText")
        @FormUrlEncoded
        Observable<NoticeTextBean> noticeText(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 可用的支付渠道
         */
        @POST("pay/payType")
        @FormUrlEncoded
        Observable<PayTypeBean> payType(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 支付成功后的赠送
         */
        @POST("pay/payGive")
        @FormUrlEncoded
        Observable<PayGiveBean> payGive(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("orderId") String orderId
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 礼品卡兑换 (confirm 为 false 时只查询卡片)
         */
        @POST("rechargeCard/exchange")
        @FormUrlEncoded
        Observable<ExchangeCardBean> exchangeCard(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("qrCode") String qrCode
                , @Field("confirm") boolean confirm, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 优惠券兑换 (confirm 为 false 时只查询卡片)
         */
        @POST("voucherCard/exchange")
        @FormUrlEncoded
        Observable<ExchangeCardBean> exchangeCoupon(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("qrCode") String qrCode
                , @Field("confirm") boolean confirm, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 消息列表 (status 0: 未读, 1: 历史)
         */
        @POST("message/list")
        @FormUrlEncoded
        Observable<MessageBean> messages(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("status") int status
                , @Field("pageSize") int pageSize, @Field("pageNum") int pageNum, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 金币提现
         */
        @POST("goldCoin/withdraw")
        @FormUrlEncoded
        Observable<BaseRespNew> withdraw(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("money") String money
                , @Field("code") String code, @Field("lat") String lat, @Field("lng") String lng);
    }

    //钱包概览、会员、金币、发现
    public interface MemberApi {

        /**
         * 用户账户: 余额、礼品卡、金币与押金
         */
        @POST("account/userAccount")
        @FormUrlEncoded
        Observable<UserAccountBean> userAccount(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 卡券概况: 骑行卡、次卡、礼品卡与优惠券张数
         */
        @POST("account/couponInfo")
        @FormUrlEncoded
        Observable<CouponInfoBean> couponInfo(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 我的礼品卡
         */
        @POST("rechargeCard/myCards")
        @FormUrlEncoded
        Observable<MyGiftCardBean> giftCards(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 活动中心
         */
        @POST("resource/discovery")
        @FormUrlEncoded
        Observable<DiscoveryBean> discovery(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 租车页的滑动广告
         */
        @POST("resource/slidingAdvertisement")
        @FormUrlEncoded
        Observable<SlidingAdvertisementBean> slidingAdvertisements(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 会员等级
         */
        @POST("vip/info")
        @FormUrlEncoded
        Observable<VipInfoBean> vipInfo(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 成长任务
         */
        @POST("vip/developments")
        @FormUrlEncoded
        Observable<VipDevelopmentBean> developments(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 领取成长任务的成长值
         */
        @POST("vip/receive")
        @FormUrlEncoded
        Observable<BaseRespNew> receiveDevelopment(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("id") int id
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 签到 (type 1: 签到, doubled 1: 看视频翻倍), 返回本周期的签到记录
         */
        @POST("goldCoin/signIn")
        @FormUrlEncoded
        Observable<UserSignInRecordBean> signIn(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("type") int type
                , @Field("doubled") int doubled, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 金币任务
         */
        @POST("goldCoin/tasks")
        @FormUrlEncoded
        Observable<GoldTasksBean> goldTasks(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 看完视频的金币 (type 1: 首页红包视频, 2: 签到翻倍)
         */
        @POST("goldCoin/videoReward")
        @FormUrlEncoded
        Observable<BaseRespNew> videoReward(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("type") int type
                , @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 金币获取记录
         */
        @POST("goldCoin/records")
        @FormUrlEncoded
        Observable<BaseDataNew<List<InvitationRecordBean>>> goldRecords(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 未读消息数
         */
        @POST("message/unreadCount")
        @FormUrlEncoded
        Observable<CodeResult> unreadCount(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);

        /**
         * 邀请记录
         */
        @POST("user/invitationRecords")
        @FormUrlEncoded
        Observable<BaseDataNew<List<InvitationRecordBean>>> invitationRecords(@Field("mobile") String mobile, @Field("sessionKey") String sessionKey, @Field("lat") String lat, @Field("lng") String lng);
    }
}
