package com.nd.sdp.android.spell.checker.filter;

import android.util.Patterns;

import com.nd.sdp.android.spell.checker.model.SentenceWordItem;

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
            if (start < param.getEnd() && end > param.getStart()) {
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
                return a.getStart() - b.getStart();
            }
        });
    }

    public static class LinkParam extends SentenceWordItem {

        public LinkParam(String link, int start, int end) {
            super(link, start, end);
        }

        public String getLink() {
            return getWord();
        }
    }
}
