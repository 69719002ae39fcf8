/*
 * A home page top message with messageName and messageDesc strings.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 首页顶部的消息
 */
public class TopMessageBean implements Serializable {
    public String messageName;
    public String messageDesc;
}
