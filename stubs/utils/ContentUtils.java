// Stand-in for the shared top-level utils.ContentUtils (not in the tree): a post's text before it is sent.
package utils;

public final class ContentUtils {
    private ContentUtils() {
    }

    /** The text as it is posted: without trailing blanks. */
    public static String processContent(String content) {
        return content == null ? null : content.replaceAll("\\s+$", "");
    }

    /** The text cut to at most max characters. */
    public static String limitLength(String content, int max) {
        if (content == null || content.codePointCount(0, content.length()) <= max) {
            return content;
        }
        return content.substring(0, content.offsetByCodePoints(0, max));
    }
}
