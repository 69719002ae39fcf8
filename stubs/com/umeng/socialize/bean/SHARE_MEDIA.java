// Part of the plain stand-in for Umeng share (com.umeng.socialize), a sharing service not to be had
// here: the platforms a share goes to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
