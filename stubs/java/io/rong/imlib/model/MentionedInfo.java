// Stand-in for RongCloud IMLib: who a message mentions (@).
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {
    /**
     * Only ALL exists here; the real enum also has NONE and PART.
     */
    public enum MentionedType { ALL }

    private final MentionedType type;
    private final List<String> userIds;
    private final String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIds, String mentionedContent) {
        this.type = type;
        this.userIds = userIds;
        this.mentionedContent = mentionedContent;
    }
}
