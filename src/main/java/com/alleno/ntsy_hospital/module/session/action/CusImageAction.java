/*
 * Adds a photo button to the chat input panel. The button opens ImageSelector for up to
 * PICK_IMAGE_COUNT (9) images and sends each chosen file as its own image message, in the order
 * the selector returns them. Chat-room sessions get a chat-room image message, and all other
 * sessions use the regular builder with the action's session type.
 */
package com.alleno.ntsy_hospital.module.session.action;

import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.util.ImageSelector;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

public class CusImageAction extends BaseAction {
    public static final String MIME_JPEG = "image/jpeg";
    public static final String JPG = ".jpg";

    private final static int PICK_IMAGE_COUNT = 9;  // 一次性选择图片数目
    private final static int PORTRAIT_IMAGE_WIDTH = 720;
    private boolean crop = false;    //是否裁剪图片参数
    private boolean multiSelect;    //是否多选图片参数

    public CusImageAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_photo);
    }

    @Override
    public void onClick() {
        int requestCode = makeRequestCode(4);

        showSelector(getTitleId(), requestCode, multiSelect, tempFor3ThCamera());
    }

    /**
     * Builds a writable temp-storage path named by StringUtil.get32UUID() plus .jpg, so each call
     * gets its own UUID-based file name.
     */
    private String tempFor3ThCamera() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }

    /**
     * 显示图片选择器
     */
    private void showSelector(int title, int requestCode, boolean multiSelect, String tempFile) {
        ImageSelector.select(PICK_IMAGE_COUNT, new ImageSelector.OnSelectListener() {
            @Override
            public void onSuccess(List<? extends File> files) {
                // Sends one message per file, and an empty list sends nothing.
                for (File file : files) {
                    sendImage(file);
                }
            }

            @Override
            public void onCancel() {

            }
        }, true);
    }



    private void sendImage(File file) {
        IMMessage message;
        // getContainer() is checked for null before sessionType is read. With no container, the
        // regular MessageBuilder path runs with getSessionType(). The chat-room builder receives
        // getAccount() and uses the file name as the display name.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(),
                    file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        }
        sendMessage(message);
    }

}
