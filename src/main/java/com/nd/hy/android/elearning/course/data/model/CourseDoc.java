/*
 * Plain holder for one NDR document from getCourseNdrDoc, with no logic of its own. pageCount and
 * the pages list arrive separately, and nothing here keeps pages.size() equal to pageCount. pages
 * and fileUrl stay null when the reply omits them.
 */
package com.nd.hy.android.elearning.course.data.model;

import java.util.List;

/**
 * NDR 文档资源：标题、页数、页面地址与学习进度
 */
public class CourseDoc {
    private String uuid;
    private String title;
    private int pageCount;
    private List<String> pages;
    private String fileUrl;
    /**
     * A primitive int, so a reply without this field reads as 0.
     */
    private int currentPage;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
