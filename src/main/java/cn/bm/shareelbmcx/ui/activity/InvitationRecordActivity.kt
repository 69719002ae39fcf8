/*
 * Reuses the gold coin record screen with its own title and an invitationRecords request;
 * everything else is inherited.
 */
package cn.bm.shareelbmcx.ui.activity

import cn.bm.shareelbmcx.bean.BaseDataNew
import cn.bm.shareelbmcx.bean.InvitationRecordBean
import rx.Observable
import unnamed.ApiService
import unnamed.SharePrefs

/**
 * 邀请记录: 好友、注册时间与奖励
 */
class InvitationRecordActivity : GoldCoinAcquisitionRecordActivity() {

    override val title = "邀请记录"

    /**
     * Uses the same stored credentials and coordinates as the parent's request.
     */
    override fun records(api: ApiService.MemberApi): Observable<BaseDataNew<List<InvitationRecordBean>>> =
            api.invitationRecords(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
}
