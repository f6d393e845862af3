// Stand-in for the shared top-level utils.text.AtTextHelper (not in the tree): the text of an @ mention.
package utils.text;

public final class AtTextHelper {
    private AtTextHelper() {
    }

    public static String buildAtText(String nickname, long uid) {
        return "@" + (nickname == null || nickname.isEmpty() ? String.valueOf(uid) : nickname);
    }
}
