/*
 * Draws audio and video call record messages: an icon for the call type and direction, and a label
 * for the call outcome. Both steps read the attachment's extra JSON, use the content field when
 * the extra is empty, and parse it into CusAvChatInfo separately. The direction step sets a
 * default video icon and label colour first, and the parsed type then refines the icon. The label
 * comes from a string status code, or from the SDK's AVChatRecordState when no status is present.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.session.model.CusAvChatInfo;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.JsonUtils;
import com.netease.nim.uikit.business.session.extension.CusAVAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;

public class MsgViewHolderCusAVChat extends MsgViewHolderBase {
    private TextView statusLabel;
    private ImageView typeImage;

    public MsgViewHolderCusAVChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        typeImage = (ImageView) findViewById(R.id.message_item_avchat_type_img);
        statusLabel = (TextView) findViewById(R.id.message_item_avchat_state);
    }

    @Override
    protected void bindContentView() {
        // Without an attachment neither the icon nor the label is drawn.
        if (message.getAttachment() == null) {
            return;
        }

        // The icon and colour are set first, then the label text.
        layoutByDirection();
        try {
            refreshContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void layoutByDirection() {
        // These defaults stay in place when there is no JSON at all: a video icon, with a grey
        // label for received messages and a white one for sent messages.
        if (isReceivedMessage()) {
            typeImage.setImageResource(R.drawable.avchat_left_type_video);
            statusLabel.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
        } else {
            typeImage.setImageResource(R.drawable.avchat_right_type_video);
            statusLabel.setTextColor(Color.WHITE);
        }
        CusAVAttachment attachment = (CusAVAttachment) message.getAttachment();
        String extra = attachment.getExtra();

        // Older records keep the JSON in the content field instead of the extra.
        if (TextUtils.isEmpty(extra)) {
            //兼容旧数据
            extra = attachment.getContent();
        }

        if (!TextUtils.isEmpty(extra)) {
            CusAvChatInfo cusAvChatInfo = JsonUtils.fromJson(extra, CusAvChatInfo.class);

            if (isReceivedMessage()) {
                // An avchatType of 1 selects the audio icon; every other value selects the video
                // icon.
                if (cusAvChatInfo.getAvchatType() == 1) {
                    typeImage.setImageResource(R.drawable.avchat_left_type_audio);
                } else {
                    typeImage.setImageResource(R.drawable.avchat_left_type_video);
                }
                statusLabel.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
            } else {
                if (cusAvChatInfo.getAvchatType() == 1) {
                    typeImage.setImageResource(R.drawable.avchat_right_type_audio);
                } else {
                    typeImage.setImageResource(R.drawable.avchat_right_type_video);
                }
                statusLabel.setTextColor(Color.WHITE);
            }

        }

    }

    private void refreshContent() {
        Logger.debug("message: " + JsonUtils.toJson(message));
        CusAVAttachment attachment = (CusAVAttachment) message.getAttachment();
        String extra = attachment.getExtra();
        if (TextUtils.isEmpty(extra)) {
            //兼容旧数据
            extra = attachment.getContent();
        }
        if (!TextUtils.isEmpty(extra)) {
            CusAvChatInfo cusAvChatInfo = JsonUtils.fromJson(extra, CusAvChatInfo.class);
            // Starts empty, so an unknown status code or a state outside the four cases clears the
            // label.
            String content = "";

            String cusStatus = cusAvChatInfo.getStatus();
            if (!TextUtils.isEmpty(cusStatus)) {
                // Status codes "0" to "3" map to success, failure, rejected and cancelled labels;
                // any other code leaves the label empty.
                switch (cusStatus) {
                    case "0":
                        content = "【通话成功】";
                        break;
                    case "1":
                        content = "【通话失败】";
                        break;
                    case "2":
                        content = "【通话拒绝】";
                        break;
                    case "3":
                        content = "【通话取消】";
                        break;
                    default:
                        break;
                }
            } else {
                //兼容旧的
                AVChatRecordState avChatRecordState = cusAvChatInfo.getState();
                if (avChatRecordState != null) {
                    switch (avChatRecordState) {
                        case Success:
                            content = "【通话成功】";
                            break;
                        case Missed:
                            content = "【通话失败】";
                            break;
                        case Rejected:
                            content = "【通话拒绝】";
                            break;
                        case Canceled:
                            content = "【通话取消】";
                            break;
                        default:
                            break;
                    }
                }
            }


            // Set only when some JSON was found; otherwise the label keeps its earlier text.
            statusLabel.setText(content);
        }

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }

}
