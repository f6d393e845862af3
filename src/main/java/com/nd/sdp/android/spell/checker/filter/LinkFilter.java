package com.nd.sdp.android.spell.checker.filter;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * 找出句子中的链接（网址、邮箱），链接不参与拼写检查
 */
public class LinkFilter {

    public List<LinkParam> filterLink(String sentence, Locale locale) {
        List<LinkParam> list = new ArrayList<>();
        if (sentence == null) {
            return list;
        }
        Matcher email = Patterns.EMAIL_ADDRESS.matcher(sentence);
        while (email.find()) {
            list.add(new LinkParam(email.group(), email.start(), email.end()));
        }
        Matcher web = Patterns.WEB_URL.matcher(sentence);
        while (web.find()) {
            if (!overlaps(list, web.start(), web.end())) {
                list.add(new LinkParam(web.group(), web.start(), web.end()));
            }
        }
        return list;
    }

    private boolean overlaps(List<LinkParam> list, int start, int end) {
        for (LinkParam param : list) {
            if (start < param.end && end > param.start) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按起始位置排序
     */
    public void sort(List<LinkParam> list) {
        Collections.sort(list, new Comparator<LinkParam>() {
            @Override
            public int compare(LinkParam a, LinkParam b) {
                return a.start - b.start;
            }
        });
    }

    public static class LinkParam {
        private final String link;
        private final int start;
        private final int end;

        public LinkParam(String link, int start, int end) {
            this.link = link;
            this.start = start;
            this.end = end;
        }

        public String getLink() {
            return link;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
