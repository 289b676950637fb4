/*
 * Renders RongCloud messages as notification cards and keeps a read or to-do state in each
 * message's extra field. newView inflates item_list_notification2 and caches its views in a
 * ViewHolder tag. bindView reads the extra ("1" read, "2" to-do, anything else unread) and parses
 * the text message's own extra as IMExtraBean JSON to get the title, icon and template URL. A tap
 * opens a web page or a detail screen, and a long press toggles the to-do state. Each state change
 * is written both to the UIMessage and through RongIM.
 */
package com.alleno.ntsy_hospital.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.message.activity.MessageDetailActivity;
import com.alleno.ntsy_hospital.module.message.model.IMExtraBean;
import com.alleno.txutils.ImageLoaderManager;
import com.alleno.txutils.util.JsonUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class MessageListAdapter extends io.rong.imkit.widget.adapter.MessageListAdapter {
    Context context;
    LayoutInflater inflater;


    public MessageListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result = inflater.inflate(R.layout.item_list_notification2, null);
        MessageListAdapter.ViewHolder holder = new MessageListAdapter.ViewHolder();
        holder.title = (TextView) findViewById(result, R.id.tv_imTitle);
        holder.content = (TextView) findViewById(result, R.id.tv_imContent);
        holder.time = (TextView) findViewById(result, R.id.tv_Time);
        holder.card = (CardView) findViewById(result, R.id.cv_item_list_notification);
        holder.read = (ImageView) findViewById(result, R.id.iv_read);
        holder.icon = (ImageView) findViewById(result, R.id.view_item_notification);
        holder.line = findViewById(result, R.id.v_line);
        holder.detail = (LinearLayout) findViewById(result, R.id.ll_show_detail);
        // bindView reads this tag, so every view it binds must come from newView.
        result.setTag(holder);
        return result;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        CardView card;
        ImageView read;
        ImageView icon;
        View line;
        LinearLayout detail;
    }

    @Override
    protected void bindView(View v, int position, final UIMessage data) {
        MessageListAdapter.ViewHolder holder = (MessageListAdapter.ViewHolder) v.getTag();
        if (null == data)
            return;

        final Message imMessage = data.getMessage();
        // A one-slot array lets the long-press listener created below read and rewrite the current
        // option text after bindView returns.
        String[] labels = new String[1];
        if (imMessage.getExtra() != null) {
            String read = imMessage.getExtra();
            // "1" shows no marker, "2" shows the to-do marker, and any other value shows the
            // unread marker. Each case also sets the single long-press option to the action that
            // flips the state.
            if ("1".equals(read)) {
                labels[0] = "设置为待办项";
                holder.read.setVisibility(View.GONE);
            } else if ("2".equals(read)) {
                labels[0] = "取消待办项";
                holder.read.setVisibility(View.VISIBLE);
                holder.read.setBackgroundResource(R.drawable.shape_todo);
            } else {
                labels[0] = "设置为待办项";
                holder.read.setVisibility(View.VISIBLE);
                holder.read.setBackgroundResource(R.drawable.shape_unread);
            }
        } else {
            // Only the drawable is set here; whether the marker shows is decided by the template
            // check below.
            holder.read.setBackgroundResource(R.drawable.shape_unread);
        }

        // The content is cast to TextMessage, so the list expects text messages only. Its extra
        // holds the JSON parsed as IMExtraBean.
        TextMessage textMessage = (TextMessage) data.getContent();
        StringBuilder content = new StringBuilder();
        // A null extra becomes the text null in the builder before parsing.
        content.append(textMessage.getExtra());
        IMExtraBean IMExtraBean = JsonUtils.fromJson(content.toString(), IMExtraBean.class);
        Log.d("rongyun-debug", position + "-=-=-= " + content);

        // Without parsed extra data the title is hidden and the icon view is left as it was.
        if (IMExtraBean != null) {
            ImageLoaderManager.getInstance().loadImage(context, IMExtraBean.getIcon(), holder.icon);
            if (TextUtils.isEmpty(IMExtraBean.getType())) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(IMExtraBean.getType());

            }

        } else {
            holder.title.setVisibility(View.GONE);
        }


        holder.content.setText(data.getTextMessageContent());

        holder.time.setText(io.rong.imkit.utils.RongDateUtils.getConversationFormatDate(data.getSentTime(), v.getContext()));

        boolean templateFlag = false;
        if (IMExtraBean != null) {
            // Template mode is on only when tpl starts with http. A null tpl, any other value, or
            // no parsed extra leaves it off.
            if (IMExtraBean.getTpl() != null && IMExtraBean.getTpl().startsWith("http")) {
                templateFlag = true;
            } else {
                templateFlag = false;
            }
        }

        // This runs after the read-state block, so it overrides that block: template cards always
        // show the marker, and other cards hide it and are disabled.
        if (templateFlag) {
            holder.line.setVisibility(View.VISIBLE);
            holder.detail.setVisibility(View.VISIBLE);
            holder.read.setVisibility(View.VISIBLE);
            holder.card.setEnabled(true);
        } else {
            holder.line.setVisibility(View.GONE);
            holder.detail.setVisibility(View.GONE);
            holder.read.setVisibility(View.GONE);
            holder.card.setEnabled(false);
        }

        // Effectively final copies, captured by the listeners below.
        StringBuilder content1 = content;
        boolean templateFlag1 = templateFlag;
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message already marked to-do ("2") opens without changing its state. Any other
                // message is first marked read ("1") in the UIMessage and through RongIM, and its
                // marker is hidden. In both cases a template message opens its tpl URL in
                // MDTWebActivity, and any other message sends its raw extra JSON to
                // MessageDetailActivity under "imdetail".
                if (imMessage.getExtra() != null && "2".equals(imMessage.getExtra())) {
                    if (templateFlag1) {
                        MDTWebActivity.start(context, new HybridActivityParams()
                                .setUrl(IMExtraBean.getTpl()));
                    } else {
                        Intent intent = new Intent(context, MessageDetailActivity.class);
                        intent.putExtra("imdetail", content1.toString());
                        context.startActivity(intent);
                    }
                } else {
                    data.setExtra("1");
                    RongIM.getInstance().setMessageExtra(data.getMessage().getMessageId(), "1", null);
                    holder.read.setVisibility(View.GONE);
                    if (templateFlag1) {
                        MDTWebActivity.start(context, new HybridActivityParams()
                                .setUrl(IMExtraBean.getTpl()));
                    } else {
                        Intent intent = new Intent(context, MessageDetailActivity.class);
                        intent.putExtra("imdetail", content1.toString());
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog offers exactly one option, the current labels[0].
                io.rong.imkit.utilities.OptionsPopupDialog.newInstance(context, labels)
                        .setOptionsPopupDialogListener(new io.rong.imkit.utilities.OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                // Example: if labels[0] is "设置为待办项", choosing it stores "2", shows
                                // the to-do marker and changes the label to "取消待办项". Choosing
                                // "取消待办项" stores "1", hides the marker and changes the label back.
                                // Because labels is shared with this row, the next long press
                                // shows the new option without a rebind.
                                if (which == 0 && "设置为待办项".equals(labels[which])) {
                                    labels[which] = "取消待办项";
                                    data.setExtra("2");
                                    holder.read.setVisibility(View.VISIBLE);
                                    holder.read.setBackgroundResource(R.drawable.shape_todo);
                                    RongIM.getInstance().setMessageExtra(data.getMessage().getMessageId(), "2", null);
                                } else {
                                    labels[which] = "设置为待办项";
                                    data.setExtra("1");
                                    holder.read.setVisibility(View.GONE);
                                    RongIM.getInstance().setMessageExtra(data.getMessage().getMessageId(), "1", null);
                                }
                            }
                        }).show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

    }

}
