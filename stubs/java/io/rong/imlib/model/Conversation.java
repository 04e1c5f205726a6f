// Stand-in for RongCloud IMLib: holder of the conversation types.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, SYSTEM;

        /** Lower-case name, as used in the rong:// URIs. */
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
