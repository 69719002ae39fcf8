// Part of the plain stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing service not to be had
// here: a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();

    public abstract boolean checkArgs();
}
