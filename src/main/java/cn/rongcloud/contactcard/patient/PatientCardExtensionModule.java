/*
 * Plugs the patient card feature into the RongIM extension system. The constructors put the send
 * listener into the shared PatientCardContext and keep the click listener and the optional
 * select-list provider. onInit then registers the PatientMessage type and an item provider built
 * with the click listener. getPluginModules offers a card plugin wired to the provider, but only
 * in private and group chats. The connect, attach, detach, receive and disconnect hooks do
 * nothing.
 */
package cn.rongcloud.contactcard.patient;

import cn.rongcloud.contactcard.IContactCardSelectListProvider;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class PatientCardExtensionModule implements IExtensionModule {

    private IPatientInfoSendListener iPatientInfoSendListener;

    private IPatientCardClickListener iPatientCardClickListener;

    private IContactCardSelectListProvider iContactCardSelectListProvider;


    /**
     * Leaves every listener null, so rendered cards ignore taps and the plugin only shows a toast
     * when clicked.
     */
    public PatientCardExtensionModule() {
    }

    public PatientCardExtensionModule(IContactCardSelectListProvider iContactCardSelectListProvider, IPatientInfoSendListener iPatientInfoSendListener, IPatientCardClickListener iPatientCardClickListener) {
        PatientCardContext.getInstance().setiPatientInfoSendListener(iPatientInfoSendListener);

        this.iPatientInfoSendListener = iPatientInfoSendListener;
        this.iPatientCardClickListener = iPatientCardClickListener;
        this.iContactCardSelectListProvider = iContactCardSelectListProvider;
    }

    /**
     * Without a provider, the plugin created in getPluginModules shows its not-implemented toast
     * instead of opening a picker.
     */
    public PatientCardExtensionModule(IPatientInfoSendListener iPatientInfoSendListener, IPatientCardClickListener iPatientCardClickListener) {
        PatientCardContext.getInstance().setiPatientInfoSendListener(iPatientInfoSendListener);

        this.iPatientInfoSendListener = iPatientInfoSendListener;
        this.iPatientCardClickListener = iPatientCardClickListener;
    }

    @Override
    public void onInit(String appKey) {
        // Registers the content class first, then the provider that draws it, so PatientMessage
        // payloads can be shown in conversations.
        RongIM.registerMessageType(PatientMessage.class);

        RongIM.registerMessageTemplate(new PatientMessageItemProvider(iPatientCardClickListener));
    }

    @Override
    public void onConnect(String token) {

    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {

    }

    @Override
    public void onDetachedFromExtension() {

    }

    public void onReceivedMessage(Message message) {

    }

    public void onDisconnect() {

    }


    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        // Any other conversation type gets an empty list, so the card button is absent there.
        if (conversationType.equals(Conversation.ConversationType.PRIVATE) || conversationType.equals(Conversation.ConversationType.GROUP)) {
            pluginModules.add(new PatientCardPlugin(iContactCardSelectListProvider));//添加名片插件模块
        }
        return pluginModules;

    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // Returns null rather than an empty list; this module contributes no emoticon tabs.
        return null;
    }

}
