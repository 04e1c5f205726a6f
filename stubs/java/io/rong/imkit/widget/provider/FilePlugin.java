// Stand-in for RongCloud IMKit: picks any file and sends it to the conversation as a card holding its uri.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.ImagePlugin;

public class FilePlugin extends ImagePlugin {
    public FilePlugin() {
        super(0x52, "*/*", "文件");
    }
}
