// Part of the plain stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing service not to be had
// here: the kinds of request and answer.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
