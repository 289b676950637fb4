/*
 * Renders PatientMessage bubbles in a RongIM conversation and builds their summary text. newView
 * inflates the card layout and caches its child views in a ViewHolder set as the view's tag, which
 * bindView reads back when it fills a view. bindView parses the message extra as a JSON list of
 * PatientMsgItem and uses it to choose between a single-patient card and a patient count.
 * onItemClick forwards taps to the listener given at construction.
 */
package cn.rongcloud.contactcard.patient;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contactcard.R;
import cn.rongcloud.contactcard.utils.RongGenerate;

import com.alleno.txutils.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.List;

@ProviderTag(messageContent = PatientMessage.class, showProgress = false, showReadState = true)
public class PatientMessageItemProvider extends IContainerItemProvider.MessageProvider<PatientMessage> {
    private static final String TAG = "PatientMessageItemProvider";

    private IPatientCardClickListener iContactCardClickListener;

    public PatientMessageItemProvider(IPatientCardClickListener iContactCardClickListener) {
        this.iContactCardClickListener = iContactCardClickListener;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // list container.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_message_contact_card, null);
        ViewHolder holder = new ViewHolder();
        holder.mImage = (AsyncImageView) view.findViewById(R.id.rc_img);
        holder.mName = (TextView) view.findViewById(R.id.rc_name);
        holder.mDiagnose = (TextView) view.findViewById(R.id.rc_diagnose);
        holder.mLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
        holder.mTitle = (TextView) view.findViewById(R.id.tv_card_title);


        // The holder rides on the tag so bindView can reach the widgets without repeated
        // findViewById calls.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, PatientMessage content, UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        // The extra is read as a JSON array of PatientMsgItem; when parsing yields null, the name
        // and image already on content are used unchanged.
        List<PatientMsgItem> msgItems = JsonUtils.fromJson(content.getExtra(), new TypeToken<List<PatientMsgItem>>() {
        });
        if (msgItems != null) {
            // A single item fills the card from that patient: a generated avatar from name and
            // gender, the name, and a visible diagnosis line.
            if (msgItems.size() == 1) {
                PatientMsgItem item = msgItems.get(0);
                if (item != null) {
                    // These setters change the PatientMessage itself, not only the view, so the
                    // generated URL and name stay on the content object.
                    content.setImgUrl(RongGenerate.generateDefaultAvatar(item.getName(), item.getGender()));
                    content.setName(item.getName());
                    holder.mDiagnose.setVisibility(View.VISIBLE);
                    holder.mDiagnose.setText(item.getDiagnosis());
                }
            } else {
                // Any other size, including an empty list, shows a count and hides the diagnosis;
                // for example, 3 items give "3个患者" and 0 give "0个患者".
                content.setName(msgItems.size() + "个患者");
                holder.mDiagnose.setVisibility(View.GONE);
            }
        }

        // An empty URL or name leaves the widget untouched, so a reused view can keep the previous
        // card's avatar or name.
        if (!TextUtils.isEmpty(content.getImgUrl())) {
            holder.mImage.setAvatar(content.getImgUrl(), R.drawable.rc_default_portrait);
        }

        if (!TextUtils.isEmpty(content.getName())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content.getName());
            // AndroidEmoji.ensure processes emoji in the name before it is displayed.
            AndroidEmoji.ensure(spannableStringBuilder);
            holder.mName.setText(spannableStringBuilder);
        }

        holder.mTitle.setText("患者分享");

        // Received messages get the left bubble; every other direction gets the right one.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        }
    }

    @Override
    public Spannable getContentSummary(PatientMessage data) {
        // A null message, or one missing a sender id or name, falls back to the generic "[患者信息]"
        // label.
        if (data == null || TextUtils.isEmpty(data.getSendUserId()) || TextUtils.isEmpty(data.getSendUserName())) {
            return new SpannableString("[患者信息]");
        } else {
            // Own messages use the to-others clause with the card name; others use the to-me
            // clause, with an empty string as the first format argument.
            if (data.getSendUserId().equals(RongIM.getInstance().getCurrentUserId())) { // 为本人消息
                return new SpannableString(String.format(RongContext.getInstance().getResources().getString(R.string.pa_recommend_clause_to_others), data.getName()));
            } else {
                return new SpannableString(String.format(RongContext.getInstance().getResources().getString(R.string.pa_recommend_clause_to_me), "", data.getName()));
            }
        }
    }


    @Override
    public void onItemClick(View view, int position, PatientMessage content, UIMessage message) {
        // With no listener, taps on a card do nothing.
        if (iContactCardClickListener != null) {
            iContactCardClickListener.onPatientCardClick(view, content);
        }
    }

    /**
     * Per-view cache of the child widgets looked up once in newView.
     */
    private static class ViewHolder {
        TextView mName;
        TextView mDiagnose;
        AsyncImageView mImage;
        LinearLayout mLayout;
        TextView mTitle;
    }

}
