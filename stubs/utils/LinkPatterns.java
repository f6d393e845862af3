// Stand-in for the shared top-level utils.LinkPatterns (not in the tree): the web-address pattern.
package utils;

import java.util.regex.Pattern;

public final class LinkPatterns {
    public static final Pattern URL_PATTERN = Pattern.compile("(https?|ftp)://[\\w\\-]+(\\.[\\w\\-]+)*(:\\d+)?([/?#][^\\s]*)?");

    private LinkPatterns() {
    }
}
