/*
 * Forms a tree of questions. Each node has an id, a parent id, content text, a redirect URL and a
 * type, and it holds its children in a list of the same class.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {
    private int id;
    /**
     * An int, so a node that was never given a parent id reports 0. Nothing here checks this value
     * against the list that holds the node.
     */
    private int parentId;
    private String questionContent;
    private String redirectUrl;
    private String type;
    /**
     * This is null for a node whose children were never set, so a walk over the tree checks for
     * null as well as for an empty list.
     */
    private List<QuestionBean> sysQuestionTypeEntityList;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public List<QuestionBean> getSysQuestionTypeEntityList() {
        return sysQuestionTypeEntityList;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSysQuestionTypeEntityList(List<QuestionBean> sysQuestionTypeEntityList) {
        this.sysQuestionTypeEntityList = sysQuestionTypeEntityList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
