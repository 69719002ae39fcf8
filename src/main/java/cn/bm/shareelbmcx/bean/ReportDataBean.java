/*
 * Appeal data from a web page: reportId, deviceCode and ruleId strings.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 网页传入的申诉数据
 */
public class ReportDataBean implements Serializable {
    public String reportId, deviceCode, ruleId;
}
