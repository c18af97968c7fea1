/*
 * Wraps a list of article items, each a ListBean of ten string fields plus an int index. ListBean
 * keeps imageMap raw as set and rebuilds an image URL on every getImageMap call: an absolute http
 * or https value comes back unchanged, an empty one gives "", and anything else is sliced into a
 * relative path under a fixed host. equals and hashCode cover the ten string fields and leave
 * index out.
 */
package com.garralia.webview.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ArticleListBean {
    /**
     * Package-private and null until setList runs; getList returns this same list, not a copy.
     */
    List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    /**
     * Static nested class, so no instance holds a reference to an enclosing ArticleListBean.
     */
    public static class ListBean implements Serializable{
        private String id;
        private String title;
        private String browseNum;
        private String author;
        private String addTimeStr;
        private String linkPath;
        private String keyword;
        private String content;
        private String articleType;
        private String imageMap;

        /**
         * Not part of equals or hashCode: two items that differ only in index are equal and hash
         * alike, so a HashSet keeps just the first one added.
         */
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        /**
         * Because conversion happens here and not in setImageMap, a raw value set and read back
         * can differ, and a relative value is parsed again on each call.
         */
        public String getImageMap() {
            // Stays "" for a null or empty imageMap and is returned as such at the end.
            String image_url = "";
            if (!TextUtils.isEmpty(imageMap) && !imageMap.toLowerCase().startsWith("http://")
                    && !imageMap.toLowerCase().startsWith("https://")){
                // Slices from the first ':' up to the first ',' (or the last '}' when there is no
                // ','), then drops three leading chars and one trailing. For
                // {"a": "img/1.jpg", "b": 2} the slice is : "img/1.jpg" and
                // the result is the host plus img/1.jpg.
                try {
                    int end = imageMap.indexOf(",");
                    String substring = imageMap.substring(imageMap.indexOf(":"), end < 0 ? imageMap.lastIndexOf("}") : end);
                    // A missing ':', a missing end, an end before the ':', or a slice under four
                    // characters makes substring throw, and the result stays empty.
                    image_url = "http://203.0.113.10:8080/" + substring.substring(3, substring.length() - 1);
                } catch (StringIndexOutOfBoundsException e) {
                    image_url = "";
                }
                // Returns "" when the slice failed, otherwise the host plus the sliced path; the
                // checks below are not reached for relative values.
                return image_url;

            }

            if (!TextUtils.isEmpty(imageMap)) {
                return imageMap;
            }
            return image_url;
        }

        /**
         * Compares the ten string fields with null-safe checks, where two nulls match; the
         * getClass test means a subclass instance is never equal to a ListBean.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ListBean listBean = (ListBean) o;

            if (id != null ? !id.equals(listBean.id) : listBean.id != null) {
                return false;
            }
            if (title != null ? !title.equals(listBean.title) : listBean.title != null) {
                return false;
            }
            if (author != null ? !author.equals(listBean.author) : listBean.author != null) {
                return false;
            }
            if (addTimeStr != null ? !addTimeStr.equals(listBean.addTimeStr) : listBean.addTimeStr != null) {
                return false;
            }
            if (linkPath != null ? !linkPath.equals(listBean.linkPath) : listBean.linkPath != null) {
                return false;
            }
            if (keyword != null ? !keyword.equals(listBean.keyword) : listBean.keyword != null) {
                return false;
            }
            if (content != null ? !content.equals(listBean.content) : listBean.content != null) {
                return false;
            }
            if (articleType != null ? !articleType.equals(listBean.articleType) : listBean.articleType != null) {
                return false;
            }
            if (imageMap != null ? !imageMap.equals(listBean.imageMap) : listBean.imageMap != null) {
                return false;
            }
            return browseNum != null ? browseNum.equals(listBean.browseNum) : listBean.browseNum == null;
        }

        /**
         * Uses the same ten fields as equals, a null field adding 0: with only id "a" set, result
         * starts at 97 and each later step multiplies by 31 and adds 0, wrapping on int overflow.
         */
        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (author != null ? author.hashCode() : 0);
            result = 31 * result + (addTimeStr != null ? addTimeStr.hashCode() : 0);
            result = 31 * result + (linkPath != null ? linkPath.hashCode() : 0);
            result = 31 * result + (keyword != null ? keyword.hashCode() : 0);
            result = 31 * result + (content != null ? content.hashCode() : 0);
            result = 31 * result + (articleType != null ? articleType.hashCode() : 0);
            result = 31 * result + (imageMap != null ? imageMap.hashCode() : 0);
            result = 31 * result + (browseNum != null ? browseNum.hashCode() : 0);
            return result;
        }

        /**
         * Stores the raw value; getImageMap does the conversion.
         */
        public void setImageMap(String imageMap) {
            this.imageMap = imageMap;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAddTimeStr() {
            return addTimeStr;
        }

        public void setAddTimeStr(String addTimeStr) {
            this.addTimeStr = addTimeStr;
        }

        public String getLinkPath() {
            return linkPath;
        }

        public void setLinkPath(String linkPath) {
            this.linkPath = linkPath;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getArticleType() {
            return articleType;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }
    }
}
