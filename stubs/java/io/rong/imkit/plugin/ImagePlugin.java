// Stand-in for RongCloud IMKit: picks an image and sends it to the conversation as a card holding its uri.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

public class ImagePlugin implements IPluginModule {
    private final int requestCode;
    private final String mimeType;
    private final String title;
    private ConversationFragment fragment;

    public ImagePlugin() {
        this(0x51, "image/*", "图片");
    }

    protected ImagePlugin(int requestCode, String mimeType, String title) {
        this.requestCode = requestCode;
        this.mimeType = mimeType;
        this.title = title;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // No icon here, whereas IMKit's image plugin supplies its own button icon.
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return title;
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (currentFragment instanceof ConversationFragment) {
            fragment = (ConversationFragment) currentFragment;
            fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType), requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null && fragment != null) {
            String uri = data.getData().toString();
            // Sends a RichContentMessage holding the picked uri, whereas IMKit sends an
            // ImageMessage (a FileMessage for the file plugin) through its server.
            RongIM.getInstance().sendMessage(Message.obtain(fragment.getTargetId(), fragment.getConversationType(),
                    RichContentMessage.obtain(title, uri, uri, uri)), null, null, null);
        }
    }
}
