/*
 * Renders an interactive info card message with an image, HTML title, content and description,
 * plus up to two buttons whose look and action come from JSON in the attachment. bindContentView
 * first draws the card through initPage, then asks the card's api URL which buttons were already
 * clicked. A successful button action or status reply goes through commit2apiComplete. That method
 * swaps the button to its clicked state and writes the changed JSON into both the attachment and
 * the message local extension. It then saves the message through the NIM MsgService and redraws.
 * initPage prefers the local extension copy over the attachment extra, so the clicked state
 * survives later binds.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.module.session.model.CardBtStatusBean;
import com.alleno.ntsy_hospital.module.session.model.CommonInfoExtraBean;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.widget.CusInputDialog;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.session.extension.CommonInfoAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderCommonInfo extends MsgViewHolderBase {
    MsgThumbImageView mImage;
    TextView mTvTitle;
    TextView mTvContent;
    TextView mTvRight;
    TextView mTvLeft;
    LinearLayout mLayout;
    TextView mTvDes;
    View mVDividerDes;
    /**
     * Card info of the current bind. commit2apiComplete edits it in place, and onItemClick reads
     * it.
     */
    CommonInfoExtraBean.FromBean mExtraBean;
    CommonInfoAttachment attachmentBean;
    /**
     * Whole parsed extra. Its card info is the same object as mExtraBean, so edits made through
     * mExtraBean show up when this bean is serialised again.
     */
    private CommonInfoExtraBean commonInfoExtraBean;

    /**
     * Local extension key under which the updated card JSON is stored after a button action;
     * initPage reads it back under the same key.
     */
    private static final String KEY_IM_REMOTE_EXTRA = "KEY_IM_REMOTE_EXTRA";

    public MsgViewHolderCommonInfo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_common_info;
    }

    @Override
    protected void inflateContentView() {
        mLayout = view.findViewById(R.id.ll_root);
        mImage = view.findViewById(R.id.ivThumb);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);
        mVDividerDes = view.findViewById(R.id.v_divider_des);
        mTvDes = view.findViewById(R.id.tv_des);
    }

    @Override
    protected void bindContentView() {
        initPage();
        // The button status is fetched only when the card names an api, and it is fetched again on
        // every bind.
        if (mExtraBean != null && !TextUtils.isEmpty(mExtraBean.getApi())) {
            getIMCardAction(mExtraBean.getApi(), commonInfoExtraBean);
        }
    }

    protected void initPage() {
        if (message.getAttachment() == null) {
            return;
        }

        // Incoming messages get the left bubble and left gravity; outgoing ones get the right
        // bubble and right gravity.
        if (message.getDirect() == MsgDirectionEnum.In) {
            mLayout.setBackgroundResource(R.drawable.bg_pop_url_l);
            setGravity(mLayout, Gravity.LEFT);
        } else {
            mLayout.setBackgroundResource(R.drawable.bg_pop_url_r);
            setGravity(mLayout, Gravity.RIGHT);
        }

        try {
            attachmentBean = (CommonInfoAttachment) message.getAttachment();
            String extra = attachmentBean.getExtra();

            Logger.debug("IM自定义消息：" + "message extra=" + extra);

            // A non-empty value under the key replaces the attachment extra. This is how the state
            // written by commit2apiComplete is restored on later binds.
            Map<String, Object> localExtension = message.getLocalExtension();
            if (null != localExtension) {
                String remoteOrLocalExtension = (String) localExtension.get(KEY_IM_REMOTE_EXTRA);
                Logger.debug("IM自定义消息：" + "message remoteOrLocalExtension=" + remoteOrLocalExtension);
                if (!TextUtils.isEmpty(remoteOrLocalExtension)) {
                    extra = remoteOrLocalExtension;
                    CommonInfoAttachment stringAttachment = new CommonInfoAttachment();
                    stringAttachment.setContent(attachmentBean.getContent());
                    stringAttachment.setExtra(extra);
                }
            }

            // An empty extra leaves all card views as they were.
            if (!TextUtils.isEmpty(extra)) {
                commonInfoExtraBean = JsonUtils.fromJson(extra, CommonInfoExtraBean.class);
                // A null card info returns before any view is touched, leaving mExtraBean null, so
                // onItemClick falls back to its own parse.
                mExtraBean = commonInfoExtraBean.getCardInfo();
                if (mExtraBean == null) {
                    return;
                }

                //是否隐藏图片
                if (TextUtils.isEmpty(mExtraBean.getImage())) {
                    mImage.setVisibility(View.GONE);
                } else {
                    mImage.setVisibility(View.VISIBLE);
                    // Glide shows the placeholder until the bitmap has loaded.
                    Glide.with(context)
                            .asBitmap()
                            .load(mExtraBean.getImage())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.nim_default_img)
                            )
                            .into(mImage);
                }


                //title
                if (TextUtils.isEmpty(mExtraBean.getTitle())) {
                    mTvTitle.setVisibility(View.GONE);
                } else {
                    mTvTitle.setVisibility(View.VISIBLE);
                    // Title, content and description go through Html.fromHtml, so markup in the
                    // JSON is rendered as styled text.
                    mTvTitle.setText(Html.fromHtml(mExtraBean.getTitle()));
                }

                //content
                if (TextUtils.isEmpty(mExtraBean.getContent())) {
                    mTvContent.setVisibility(View.GONE);
                } else {
                    mTvContent.setVisibility(View.VISIBLE);
                    mTvContent.setText(Html.fromHtml(mExtraBean.getContent()));
                }

                //des
                if (TextUtils.isEmpty(mExtraBean.getDes())) {
                    // The divider is shown and hidden together with the description.
                    mTvDes.setVisibility(View.GONE);
                    mVDividerDes.setVisibility(View.GONE);
                } else {
                    mTvDes.setVisibility(View.VISIBLE);
                    mVDividerDes.setVisibility(View.VISIBLE);
                    mTvDes.setText(Html.fromHtml(mExtraBean.getDes()));
                }


                //按钮
                initButton(mExtraBean.getBtL(), commonInfoExtraBean, mTvLeft);
                // Each side is drawn on its own; a null button bean hides only that side.
                initButton(mExtraBean.getBtR(), commonInfoExtraBean, mTvRight);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化按键
     */
    private void initButton(CommonInfoExtraBean.FromBean.BtBean btBean, CommonInfoExtraBean commonInfoExtraBean, TextView tvButton) {
        if (null == btBean) {
            tvButton.setVisibility(View.GONE);
        } else {
            tvButton.setVisibility(View.VISIBLE);
            //点击事件
            CommonInfoExtraBean.FromBean.BtBean.StatusBean.ActionBean action = btBean.getStatusNormal().getAction();

            // Theme types other than these three keep the view's previous text colour and
            // background.
            switch (btBean.getStatusNormal().getThemeType()) {
                //框色者分三色：default（灰色框）、primary（蓝色框）、disable、（灰色背景）
                case "primary":
                    tvButton.setTextColor(Color.parseColor("#ffffff"));
                    tvButton.setBackgroundResource(R.drawable.bg_circle_border_blue);
                    break;
                case "default":
                    tvButton.setTextColor(Color.parseColor("#666666"));
                    tvButton.setBackgroundResource(R.drawable.bg_circle_border_gray);
                    break;
                case "disable":
                    tvButton.setTextColor(Color.parseColor("#949494"));
                    tvButton.setBackgroundResource(R.drawable.bg_circle_solid_gray);
                    break;
            }
            tvButton.setText(btBean.getStatusNormal().getText());
            tvButton.setOnClickListener(v -> {
                //不是disable，才会有效果
                if (!TextUtils.equals("disable", btBean.getStatusNormal().getThemeType())) {
                    // URL opens a web page, API posts the value right away, and ALERT asks for
                    // text first and then posts.
                    if (TextUtils.equals(action.getType(), "URL")) {
                        //打开页面
                        AppRouter.openWebActivity(action.getUrl());
                    } else if (TextUtils.equals(action.getType(), "API")) {
                        commit2api(action.getUrl(), action.getValue(), commonInfoExtraBean, tvButton);
                    } else if (TextUtils.equals(action.getType(), "ALERT")) {
                        //弹出输入框
                        CusInputDialog d = new CusInputDialog(context);
                        d.setTitleAndHint(action.getTitle(), action.getPlaceholder());
                        // An isRequired value of 1 makes the dialog demand input; any other value
                        // allows an empty entry.
                        d.setRequiredInput(1 == action.getIsRequired());
                        d.setOnConfirmClick(inputText -> {
                            // Every occurrence of the literal token in the value template is
                            // replaced with the typed text. For example, the template
                            // {"reason":"@%s%s%s%s@"} with the input late becomes
                            // {"reason":"late"}.
                            String newValue = action.getValue().replace("@%s%s%s%s@", inputText);
                            commit2api(action.getUrl(), newValue, commonInfoExtraBean, tvButton);
                        });
                        d.showDialog(false);
                    }
                }
            });
        }
    }

    private void commit2api(String url, String value, CommonInfoExtraBean commonInfoExtraBean, TextView tvButton) {
        // Posts the value as a JSON body to the url. Only code 0 counts as success; any other code
        // becomes a TxException and shows the same toast as a network error.
        AccountManager.postJsonRequest(url, value, new BaseNetworkCallback<HttpResultNew>() {
            @Override
            public void onSuccess(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    //修改按键样式
                    if (tvButton != null) {
                        // On success the clicked button switches to its clicked state and the
                        // whole card is redrawn.
                        commit2apiComplete(commonInfoExtraBean, tvButton);
                    }

                } else {
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.showShortGlobal(e.getDetailMessage());
            }
        });
    }

    private void getIMCardAction(String url, CommonInfoExtraBean commonInfoExtraBean) {
        // Captures the bound message so that a late reply can be recognised after the holder has
        // been recycled.
        final IMMessage boundMessage = message;
        AccountManager.fetchCardBtStatus(url, new BaseNetworkCallback<HttpResultNew<CardBtStatusBean>>() {
            @Override
            public void onSuccess(HttpResultNew<CardBtStatusBean> hrn) {
                // The reply is dropped when the holder now shows another message or a reparsed
                // extra; otherwise it would change a different card.
                if (MsgViewHolderCommonInfo.this.message != boundMessage
                        || MsgViewHolderCommonInfo.this.commonInfoExtraBean != commonInfoExtraBean) {
                    return;
                }
                if (hrn.getCode() == 0) {
                    CardBtStatusBean d = hrn.getData();
                    // A flag of 1 means that side was already clicked, so its clicked state is
                    // applied without any user action. Both sides can be applied from one reply.
                    if (1 == d.getLeft_click()) {
                        commit2apiComplete(commonInfoExtraBean, mTvLeft);
                    }
                    if (1 == d.getRight_click()) {
                        commit2apiComplete(commonInfoExtraBean, mTvRight);
                    }
                } else {
                    // Status failures are only logged, never shown to the user.
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                Logger.debug(e.getDetailMessage());
            }
        });
    }

    private void commit2apiComplete(CommonInfoExtraBean commonInfoExtraBean, TextView tvButton) {
        // The button is matched by view id, so only the two bound button views are recognised.
        if (tvButton.getId() == mTvLeft.getId()) {
            //修改左侧按键
            if (mExtraBean.getBtL() != null && mExtraBean.getBtL().getStatusClick() != null) {
                mExtraBean.getBtL().setStatusNormal(mExtraBean.getBtL().getStatusClick());
                if (1 == mExtraBean.getBtL().getStatusClick().getClearOtherBt()) {
                    mExtraBean.setBtR(null);
                }
            }
        } else if (tvButton.getId() == mTvRight.getId()) {
            //修改右侧按键
            if (mExtraBean.getBtR() != null && mExtraBean.getBtR().getStatusClick() != null) {
                mExtraBean.getBtR().setStatusNormal(mExtraBean.getBtR().getStatusClick());
                if (1 == mExtraBean.getBtR().getStatusClick().getClearOtherBt()) {
                    mExtraBean.setBtL(null);
                }
            }
        }

        // Only card info is copied into a fresh bean before serialising. It is the same object
        // mExtraBean points to, so the edits above are included.
        CommonInfoExtraBean value = new CommonInfoExtraBean();
        value.setCardInfo(commonInfoExtraBean.getCardInfo());


        String jsonExtra = JsonUtils.toJson(value);
        // The same JSON goes into the attachment and the local extension, and initPage reads the
        // extension first.
        attachmentBean.setExtra(jsonExtra);
        message.setAttachment(attachmentBean);
        Logger.debug("IM自定义消息：" + "message=" + JsonUtils.toJson(attachmentBean));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_IM_REMOTE_EXTRA, jsonExtra);
        // The whole local extension map is replaced, not merged.
        message.setLocalExtension(map);
        // Saves the changed message through the SDK so that a later bind of this message sees the
        // clicked state.
        NIMClient.getService(MsgService.class).updateIMMessage(message);

        // Redraws the card from the updated extra.
        initPage();

    }

    /**
     * 点击事件
     */
    @Override
    protected void onItemClick() {
        if (message.getAttachment() == null) {
            return;
        }

        // When initPage parsed no card info, the extra is parsed here directly into card info.
        if (mExtraBean == null) {
            attachmentBean = (CommonInfoAttachment) message.getAttachment();
            String extra = attachmentBean.getExtra();
            if (extra == null) {
                return;
            }
            mExtraBean = JsonUtils.fromJson(extra, CommonInfoExtraBean.FromBean.class);

        }


        String url = mExtraBean.getUrl();
        // The url is opened only when the card has one; the base click handling runs either way.
        if (!TextUtils.isEmpty(url)) {
            AppRouter.openWebActivity(url);
        }
        super.onItemClick();
    }

    @Override
    public boolean isShowPopBg() {
        // initPage sets its own left or right bubble background, so the base bubble is turned off.
        return false;
    }

}
