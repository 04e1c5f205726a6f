/*
 * Extends the RongCloud IM kit's default extension module, keeping its lifecycle behaviour and
 * replacing the contents of the plugin panel. Every lifecycle override only delegates to the
 * superclass, so connection, attachment and received-message handling are inherited unchanged.
 * getPluginModules returns the same ten plugins in a fixed order for every conversation type.
 * Emoticon tabs are left as the default set.
 */
package com.obletix.sanshi.concrete.chat.im_custom;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ChatExtensionModule extends DefaultExtensionModule {

    @Override
    public void onInit(String appKey) {
        super.onInit(appKey);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }

    @Override
    public void onConnect(String token) {
        super.onConnect(token);
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
    }

    @Override
    public void onReceivedMessage(Message message) {
        super.onReceivedMessage(message);
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on each call and conversationType is never read. The order of the
        // adds sets the order of the plugins, and the superclass's own plugins are not included.
        List<IPluginModule> pluginModules = new ArrayList<>(10);
        pluginModules.add(new ChatImagePlugin());
        pluginModules.add(new ChatFilePlugin());
        pluginModules.add(new CommonPhrasePlugin());
        pluginModules.add(new MaterialSearchPlugin());
        pluginModules.add(new FoodLibPlugin());
        pluginModules.add(new SportLibPlugin());
        pluginModules.add(new EducationManualPlugin());
        pluginModules.add(new MedicalToolsPlugin());
        pluginModules.add(new KnowledgeLibPlugin());
        pluginModules.add(new QuestionnairePlugin());

        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
