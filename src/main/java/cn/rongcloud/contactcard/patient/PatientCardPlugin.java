/*
 * Toolbar plugin that shows the patient card entry in a conversation's extension panel. On click
 * it records the activity, the conversation type and the target id. It then hands the request
 * code, fragment, extension and itself to the select-list provider and collapses the panel;
 * without a provider it only shows a toast. The picked result comes back through onActivityResult
 * under the same request code.
 */
package cn.rongcloud.contactcard.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.rongcloud.contactcard.IContactCardSelectListProvider;
import cn.rongcloud.contactcard.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class PatientCardPlugin implements IPluginModule {

    /**
     * Request code given to the provider and matched in onActivityResult; results carrying any
     * other code are ignored.
     */
    public static final int REQUEST_CONTACT = 55;
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;

    private IContactCardSelectListProvider iContactCardSelectListProvider;

    public PatientCardPlugin() {

    }

    public PatientCardPlugin(IContactCardSelectListProvider iContactCardSelectListProvider) {
        this.iContactCardSelectListProvider = iContactCardSelectListProvider;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_contact_plugin_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugins_patient);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        // Captured again on each click, so the fields describe the conversation whose panel was
        // last used.
        this.context = fragment.getActivity();
        this.conversationType = extension.getConversationType();
        this.targetId = extension.getTargetId();

        if (iContactCardSelectListProvider != null) {
            iContactCardSelectListProvider.onContactPluginClick(REQUEST_CONTACT, fragment, extension, this);
            extension.collapseExtension();
        } else {
            Toast.makeText(context, "尚未实现\"名片模块\"相关接口", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_CONTACT is read, and the picked message is expected
        // under the "patient" extra.
        if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK) {
            PatientMessage contactMessage = (PatientMessage) data.getParcelableExtra("patient");

        }
    }
}
