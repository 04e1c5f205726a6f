// Stand-in for RongCloud CallKit: no call service here, so starting a call does nothing.
package io.rong.callkit;

import android.content.Context;

public class RongCallKit {
    public enum CallMediaType { CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
    }
}
