/*
 * Plain record: message fields have getters and setters, while title, author, linkPath, keyword
 * and articleType have setters only, so within this class they are written but not read back.
 */
package com.garralia.webview.model;

/**
 * A message of the user's message list; ArticleListEngine reuses it for articles (title, author,
 * linkPath, keyword, articleType).
 */
public class MessageModel {

    private String id = "";
    private String addTimeStr = "";
    private String content = "";
    /**
     * The message's kind, shown on its row.
     */
    private String tagName = "";
    /**
     * "0" while a system message is unread.
     */
    private String sysStatus = "";
    /**
     * "0" while a user message is unread.
     */
    private String status = "";
    /**
     * Article fields start as "" too, so a message that never sets them holds empty text, not
     * null.
     */
    private String title = "";
    private String author = "";
    private String linkPath = "";
    private String keyword = "";
    private String articleType = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * An unset field is "", not "0", so a check for "0" treats a system message that never had its
     * status set as read.
     */
    public String getSysStatus() {
        return sysStatus;
    }

    public void setSysStatus(String sysStatus) {
        this.sysStatus = sysStatus;
    }

    /**
     * Same rule for user messages: only the exact text "0" marks the message unread.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }
}
