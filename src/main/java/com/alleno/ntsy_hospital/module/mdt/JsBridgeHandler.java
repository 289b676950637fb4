/*
 * Lets web pages shown in a WebView call native features through a JS bridge: title bar and menus,
 * dialogs and pickers, photos, contacts, chat messages, location, key-value storage, sharing and
 * certificate signing. Each public @JavascriptInterface method receives the JS argument, usually a
 * JSON string parsed with JsonUtils into a model, and a CompletionHandler that sends the reply
 * back to the page. Bridge calls arrive on a background thread, so most methods post their work to
 * a Handler bound to the activity's main looper. The host must call setViewHolder before the title
 * bar, toast and loading methods can show anything. Screens that return their result later park
 * the CompletionHandler in a map keyed by request code, which the host reads with getCallback and
 * clears with removeCallback.
 */
package com.alleno.ntsy_hospital.module.mdt;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.rongcloud.contactcard.patient.PatientMessage;
import cn.rongcloud.contactcard.patient.PatientMsgItem;
import cn.rongcloud.contactcard.patient.model.QuestionnaireExtraBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.greendao.localDataDao;
import com.alleno.ntsy_hospital.helper.ContactSelectHelper;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.contacts.activity.ShareListActivity;
import com.alleno.ntsy_hospital.module.hybrid.activity.FileReaderActivity;
import com.alleno.ntsy_hospital.module.mdt.model.AMapLocationInfoBean;
import com.alleno.ntsy_hospital.module.mdt.model.ActionSheet;
import com.alleno.ntsy_hospital.module.mdt.model.BarTitle;
import com.alleno.ntsy_hospital.module.mdt.model.BridgeConversation;
import com.alleno.ntsy_hospital.module.mdt.model.CAStartSignParams;
import com.alleno.ntsy_hospital.module.mdt.model.ContactParams;
import com.alleno.ntsy_hospital.module.mdt.model.DialogParams;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.mdt.model.HybridDoctorInfo;
import com.alleno.ntsy_hospital.module.mdt.model.LoadingParams;
import com.alleno.ntsy_hospital.module.mdt.model.MakePhoneCallParams;
import com.alleno.ntsy_hospital.module.mdt.model.NimShareParams;
import com.alleno.ntsy_hospital.module.mdt.model.OptionMenu;
import com.alleno.ntsy_hospital.module.mdt.model.OptionMenuList;
import com.alleno.ntsy_hospital.module.mdt.model.PhotoParams;
import com.alleno.ntsy_hospital.module.mdt.model.PicViewParams;
import com.alleno.ntsy_hospital.module.mdt.model.PreviewFileParams;
import com.alleno.ntsy_hospital.module.mdt.model.RightMenuBean;
import com.alleno.ntsy_hospital.module.mdt.model.RouterParam;
import com.alleno.ntsy_hospital.module.mdt.model.ShareParams;
import com.alleno.ntsy_hospital.module.mdt.model.ShowTitleStatusBar;
import com.alleno.ntsy_hospital.module.mdt.model.ThirdAppParams;
import com.alleno.ntsy_hospital.module.mdt.model.TimePickerBean;
import com.alleno.ntsy_hospital.module.mdt.model.VersionInfoParam;
import com.alleno.ntsy_hospital.module.mdt.model.VibratorParam;
import com.alleno.ntsy_hospital.module.personal.ScannerActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.session.P2PMessageActivity;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.module.session.activity.TeamMessageActivity;
import com.alleno.ntsy_hospital.module.session.model.PrescriptionInfoBean;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.ntsy_hospital.utils.TimePickerHelper;
import com.alleno.ntsy_hospital.widget.PicturePreviewDialog;
import com.alleno.ntsy_hospital.module.pair.KeyValuePair;
import com.alleno.ntsy_hospital.module.ca.CertSignManager;
import com.alleno.ntsy_hospital.module.message.MenuPopupWindow;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.widget.popupwindows.BottomListPopup;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.manager.AuthManager;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.network.model.TxUser;
import com.alleno.txutils.receiver.NetworkStateMonitor;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.AlbumPicker;
import com.alleno.txutils.util.AppInfo;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.DeviceInfo;
import com.alleno.txutils.util.FileConverter;
import com.alleno.txutils.util.ImagePicker;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.PermissionRequest;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.MessageDialog;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.business.session.extension.PrescriptionAttachment;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nim.uikit.business.session.extension.ShareAttachment;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.rong.imkit.plugin.location.ZdAMapLocationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * JS Bridge调用Native的API
 */
public class JsBridgeHandler {
    /**
     * Views of the host screen supplied through setViewHolder; it stays null until then, and most
     * methods that touch the title bar, toast or loading overlay return early while it is null.
     */
    private TitleBarHolder viewHolder;
    /**
     * The screen this bridge serves. It is the Context for dialogs, pickers, intents and storage,
     * and its main looper backs the handler.
     */
    private Activity activity;

    /**
     * 回调集合
     */
    private HashMap<Integer, CompletionHandler> callbacks = new HashMap<>();
    /**
     * JS 设置的返回数据
     */
    private Object goBackData;
    /**
     * Loading overlay taken from the holder on the first loadingShow. loadingHide sets it back to
     * null after hiding it, so the next loadingShow fetches it from the holder again.
     */
    private View loadingView;

    /**
     * Posts UI work from the bridge's background thread to the main thread. It also runs the
     * delayed steps: hiding the in-page toast, dismissing the option picker and showing the right
     * menu again.
     */
    private Handler handler;

    /**
     * Builds the main-thread handler first, because nearly every bridge method posts through it.
     */
    public JsBridgeHandler(Activity activity) {
        this.activity = activity;
        handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message code 1 hides the loading overlay. loadingHide posts again to this same
                // handler, so the hide runs on a later turn of the main loop.
                if (msg.what == 1) {
                    loadingHide(null, null);
                }
            }
        };
    }

    /**
     * 图片查看
     * @param obj
     * @param completionHandler
     */
    @JavascriptInterface
    public void imageViewer(Object obj, CompletionHandler completionHandler){
        // No reply is ever sent here. A null argument, a failed parse or a missing image list
        // opens nothing.
        if (obj == null) {
            return;
        }
        PicViewParams params = JsonUtils.fromJson(obj.toString(), PicViewParams.class);
        if(params != null && params.getImages() != null){
            if (handler != null) {
                PicViewParams finalParams = params;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the preview dialog on the main thread, starting at the index from
                        // getInit within the given image list.
                        PicturePreviewDialog previewDialog = new PicturePreviewDialog(activity, finalParams.getImages(), finalParams.getInit());
                        previewDialog.show();
                    }
                });
            }
        }
    }


    @JavascriptInterface
    public void previewFile(Object obj, CompletionHandler completionHandler){
        // A null argument returns without a reply. Parsing is done later on the main thread inside
        // openFilePreview, and no reply is sent afterwards either.
        if (obj == null) {
            return;
        }
        handler.post(() -> openFilePreview(obj));
    }

    /**
     * 文件预览
     * @param obj
     */
    private static void openFilePreview(Object obj) {
        // A URL takes priority over base64 content. If both are given, only the URL is opened; if
        // both are empty, nothing opens. The method is static because it starts FileReaderActivity
        // through that class's own start methods and needs no activity.
        PreviewFileParams params = JsonUtils.fromJson(obj.toString(), PreviewFileParams.class);
        if (!TextUtils.isEmpty(params.getUrl())) {
            FileReaderActivity.start(params.getUrl(), params.getName());
        } else if (!TextUtils.isEmpty(params.getBase64())) {
            FileReaderActivity.startBase64(params.getBase64(), params.getName());
        }
    }

    /**
     * 打开外部应用
     * @param obj
     * @param completionHandler
     */
    @JavascriptInterface
    public void openExternalApp(Object obj, CompletionHandler completionHandler){
        // The argument is not null-checked here. Every failure inside launchExternalApp, including
        // a null argument, becomes a toast, and JS never gets a reply.
        handler.post(() -> launchExternalApp(obj));
    }

    /**
     *  打开外部应用
     * @param param
     */
    private void launchExternalApp(Object param) {
        if (activity != null) {
            try {
                // A null argument, a missing action or malformed params JSON all throw inside this
                // try and end in the generic catch below, which shows the open-error toast.
                ThirdAppParams thirdAppParams = JsonUtils.fromJson(param.toString(), ThirdAppParams.class);
                String action = thirdAppParams.getAction();
                // params is a JSON object carried as a string, not a nested object. For example
                // "{\"id\":\"7\",\"n\":3}" becomes the extras id="7" and n="3".
                String paramJsonStr = thirdAppParams.getParams();

                Intent intent = new Intent();
                intent.setAction(action);
                if (!TextUtils.isEmpty(paramJsonStr)) {
                    JSONObject paramJsonObj = new JSONObject(paramJsonStr);
                    Iterator<String> iter = paramJsonObj.keys();
                    while (iter.hasNext()) {
                        String key = iter.next() + "";
                        // Every extra is put as a String, because JSONObject.getString coerces
                        // numbers and booleans to text. A receiver expecting an int extra will not
                        // find one.
                        intent.putExtra(key, paramJsonObj.getString(key));
                    }
                }
                // The intent carries only an action and extras, so the system resolves it
                // implicitly. When no installed app handles the action, startActivity throws
                // ActivityNotFoundException.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShortResourceGlobal(R.string.tip_external_app_not_found);
                e.printStackTrace();
            }catch (Exception e){
                ToastUtils.showShortResourceGlobal(R.string.tip_external_app_open_error);
                e.printStackTrace();
            }
        }
    }


    /**
     * 拍照选择照片
     * @param o JS 传入的数据
     * @param callback 回调
     */
    @JavascriptInterface
    public void chooseImage(Object o, CompletionHandler callback) {
        // All picker logic runs on the main thread, and the soft keyboard is closed before any
        // picker or popup appears.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //隐藏键盘
                KeyboardUtils.hide(activity);

                // A missing argument, or one that does not parse, falls back to the camera/album
                // choice popup with a maximum of 9 images.
                if (o == null) {
                    showImagePicker(9, callback);
                    return;
                }

                PhotoParams params = JsonUtils.fromJson(o.toString(), PhotoParams.class);
                if (params == null) {
                    showImagePicker(9, callback);
                    return;
                }

                // Count values that are zero or negative become 9. For example count 0 gives 9 and
                // count 3 gives 3. The camera path always returns a single photo whatever the
                // count.
                int count = params.getCount() > 0 ? params.getCount() : 9;
                if (params.getSourceType() == null || params.getSourceType().size() == 0) {
                    showImagePicker(count, callback);
                    return;
                }

                // Branches by the sources JS lists. ["album","camera"] in any order shows the
                // choice popup; ["album"] goes straight to the gallery; ["camera"] goes straight
                // to the camera. A list such as ["video"] matches no branch, so nothing opens and
                // the call never completes.
                List<String> sourceTypeCompare = new ArrayList<String>();
                sourceTypeCompare.add("album");
                sourceTypeCompare.add("camera");

                List<String> sourceType = params.getSourceType();
                if (sourceType.containsAll(sourceTypeCompare)) {
                    showImagePicker(count, callback);
                } else if (sourceType.contains("album")) {
                    // Goes straight to the gallery with the requested maximum. The last argument
                    // is false here but true in showImagePicker, so the two album paths call the
                    // picker differently.
                    AlbumPicker.pick(count, new AlbumPicker.AlbumCallback() {
                        @Override
                        public void onSuccess(List<? extends File> images) {
                            List<Object> files = new ArrayList<>();
                            for (File image : images) {
                                // Each picked file is converted through FileConverter, and the
                                // reply is always a JSON array string, even when only one image is
                                // picked.
                                files.add(FileConverter.Converter.convert(image));
                            }
                            callback.complete(JsonUtils.toJson(files));
                        }

                        // Cancelling the picker sends no reply, so the JS side never receives a
                        // result for this call.
                        @Override
                        public void onCancel() {

                        }
                    }, false);
                } else if (sourceType.contains("camera")) {
                    ImagePicker.takePhoto(new ImagePicker.PickCallback() {
                        @Override
                        public void onPicked(File pick) {
                            List<Object> files = new ArrayList<>();
                            files.add(FileConverter.Converter.convert(pick));
                            callback.complete(JsonUtils.toJson(files));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * 选择相机、相册
     * @param count 最大选择数
     * @param callback 回调
     */
    private void showImagePicker(int count, CompletionHandler callback) {
        // Shows a two-item bottom popup with an empty title. The display labels also serve as the
        // switch keys below, so an item label and its case must stay identical.
        BottomListPopup bottomListPopup = new BottomListPopup(activity);
        bottomListPopup.setTitle("");
        // These labels are compile-time constants (final String with literal values), which is
        // what lets them be used as case labels in the switch.
        final String camera = "拍照";
        final String album = "从相册选择";
        CharSequence[] charSequences = new CharSequence[]{camera, album};
        bottomListPopup.setItems(charSequences);
        bottomListPopup.show();

        bottomListPopup.setItemClick(new BottomListPopup.BottomItemClickListener() {
            @Override
            public void onClick(View view,CharSequence sequence) {
                // The cast to String holds because the items were supplied as String values in
                // charSequences.
                String label = (String) sequence;
                switch (label) {
                    case camera:
                        // The camera returns one file, which is wrapped in a one-element array so
                        // JS always receives a list.
                        ImagePicker.takePhoto(new ImagePicker.PickCallback() {
                            @Override
                            public void onPicked(File pick) {
                                List<Object> files = new ArrayList<>();
                                files.add(FileConverter.Converter.convert(pick));
                                callback.complete(JsonUtils.toJson(files));
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                        break;
                    case album:
                        // The album path honours the count limit from chooseImage, for example at
                        // most 3 files when count was 3.
                        AlbumPicker.pick(count, new AlbumPicker.AlbumCallback() {
                            @Override
                            public void onSuccess(List<? extends File> images) {
                                List<Object> files = new ArrayList<>();
                                for (File image : images) {
                                    files.add(FileConverter.Converter.convert(image));
                                }
                                callback.complete(JsonUtils.toJson(files));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @JavascriptInterface
    public void timePicker(Object obj, CompletionHandler completionHandler) {
        // A null argument returns with no reply. Parsing happens on the calling thread, and only
        // building the picker is posted to the main thread.
        if (obj == null) {
            return;
        }
        TimePickerBean params = JsonUtils.fromJson(obj.toString(), TimePickerBean.class);

        if (params != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                   // mode and the minimum, maximum and initial dates are passed to
                   // TimePickerHelper unchanged. The reply is the date string exactly as the
                   // helper produces it.
                   new TimePickerHelper(activity).createTimePicker(params.getMode(), params.getMinDate(), params.getMaxDate(), params.getBeginDate(), new TimePickerHelper.OnTimePickListener() {
                        @Override
                        public void onTimePicker(String date, View view) {
                            if (completionHandler == null) {
                                return;
                            }
                            completionHandler.complete(date);

                        }
                    }).setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {

                        }
                    });
                }
            });
        }
    }

    /**
     * 打开新的页面
     *
     * @param obj               要打开的数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void pushWindow(Object obj, CompletionHandler completionHandler) {
        // Starts another MDTWebActivity with the parsed parameters directly on the calling thread.
        // No reply is sent.
        if (obj == null) {
            return;
        }
        HybridActivityParams hybridActivityParams = JsonUtils.fromJson(obj.toString(), HybridActivityParams.class);
        MDTWebActivity.start(activity, hybridActivityParams);
    }

    /**
     * 退出当前页面
     *
     * @param obj               未使用
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void popWindow(Object obj, CompletionHandler completionHandler) {
        // Finds an MDTWebActivity instance through AppManager instead of using the field; this
        // local variable shadows the field. It finishes that activity only when it is not already
        // finishing, and sends no reply.
        Activity activity = AppManager.getInstance().getActivity(MDTWebActivity.class);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 显示状态栏的开关
     *
     * @param obj               状态栏信息
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void setTitleStatusBar(Object obj, CompletionHandler completionHandler) {
        if (obj == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Parsing happens on the main thread, and a failed parse does nothing.
                ShowTitleStatusBar titleStatusBar = JsonUtils.fromJson(obj.toString(), ShowTitleStatusBar.class);
                if (titleStatusBar != null) {
                    if (activity instanceof MDTWebActivity) {
                        MDTWebActivity mdtWebActivity = (MDTWebActivity) activity;
                        // showStatusBar only ever switches fullscreen on. A false value leaves the
                        // current fullscreen state unchanged.
                        if (titleStatusBar.isShowStatusBar()) {
                            mdtWebActivity.setFullscreen(true);
                        }
                    }

                    if (viewHolder != null) {
                        try {
                            // GONE rather than INVISIBLE, so a hidden title bar also gives up its
                            // layout space. Exceptions from the holder are logged and ignored.
                            viewHolder.getTitleBarView().setVisibility(titleStatusBar.isShowTitleBar() ? View.VISIBLE : View.GONE);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    /**
     * 显示轻提示
     *
     * @param data              轻提示的数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void toast(Object data, CompletionHandler completionHandler) {
        if (data == null) {
            return;
        }
        // Reuses LoadingParams for both the message and the display time. The argument is parsed
        // before posting, and a failed parse returns without a reply.
        LoadingParams params = JsonUtils.fromJson(data.toString(), LoadingParams.class);
        if (params == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Shows the holder's in-page toast view, not a system Toast. That view must
                // contain a TextView with id message.
                if (viewHolder == null || viewHolder.getToastView() == null) {
                    return;
                }
                View toastView = viewHolder.getToastView();
                ((TextView) toastView.findViewById(R.id.message)).setText(params.getMsg());
                toastView.setVisibility(View.VISIBLE);
                // Hides the view after the given duration. Zero or negative falls back to 1500 ms;
                // for example duration 2000 keeps it visible for 2000 ms, and duration 0 for 1500
                // ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastView.setVisibility(View.GONE);
                    }
                }, params.getDuration() <= 0 ? 1500 : params.getDuration());
            }
        });
    }

    /**
     * 缓存数据保存到Session
     *
     * @param data              缓存数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void setSessionData(Object data, CompletionHandler completionHandler) {
        // The argument is cast straight to JSONObject, so this entry point expects JS to pass an
        // object rather than a JSON string. Every key is stored through
        // PatientUrlBuilder.saveString, and no reply is sent.
        JSONObject object = (JSONObject) data;
        Iterator<String> iter = object.keys();
        while (iter.hasNext()) {
            String key = iter.next() + "";
            try {
                // Values are stored as strings because getString coerces them; for example
                // {"age":30} is saved as "30". A key whose value cannot be read is logged and
                // skipped, and the remaining keys are still stored.
                PatientUrlBuilder.saveString(activity, key, object.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取session数据
     *
     * @param obj               session的key
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void getSessionData(Object obj, CompletionHandler completionHandler) {
        // A null or non-String argument returns every stored entry as a JSON object. A String
        // returns only that key's value, as PatientUrlBuilder.getString gives it.
        if (obj == null || !(obj instanceof String)) {
            completionHandler.complete(JsonUtils.toJson(PatientUrlBuilder.getAll(activity)));
            return;
        }
        completionHandler.complete(PatientUrlBuilder.getString(activity, obj.toString()));
    }

    /**
     * 清空Session缓存数据
     *
     * @param data              数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void clearSessionData(Object data, CompletionHandler<String> completionHandler) {
        // Clears all stored session data before checking for a handler, so the clear happens even
        // when JS does not want a reply.
        PatientUrlBuilder.clear(activity);
        if (completionHandler == null) {
            return;
        }
        completionHandler.complete("success");
    }

    /**
     * 设置标题
     *
     * @param data              标题
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void setTitle(Object data, CompletionHandler completionHandler) {
        if (data == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Parses on the main thread. The text is applied only when both the holder and the
                // parsed title exist.
                BarTitle barTitle = JsonUtils.fromJson(data.toString(), BarTitle.class);
                if (viewHolder != null && barTitle != null) {
                    viewHolder.getTitleView().setText(barTitle.getTitle());
                }
            }
        });
    }

    /**
     * 设置标题栏背景颜色
     * @param data
     * @param completionHandler
     */
    @JavascriptInterface
    public void setTitleBar(Object data, CompletionHandler completionHandler) {
        if (data == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder != null) {
                    try {
                        // The argument is a raw color string, not JSON. For example "#3F51B5" sets
                        // that background, while an unrecognised value makes parseColor throw
                        // IllegalArgumentException, which is logged and leaves the bar unchanged.
                        int color = Color.parseColor(data.toString());
                        viewHolder.getTitleBarView().setBackgroundColor(color);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    /**
     * 设置标题栏第一个按钮
     *
     * @param data              数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void setOptionMenu(Object data, CompletionHandler completionHandler) {
        if (data == null) {
            return;
        }

        // Parses and checks the holder before posting, so a missing holder or a failed parse
        // returns without touching any view.
        OptionMenu optionMenu = JsonUtils.fromJson(data.toString(), OptionMenu.class);
        if (viewHolder == null || optionMenu == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1). On older devices
                // this guard is skipped and the views are updated anyway.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    return;
                }

                String text = optionMenu.getText();
                String icon = optionMenu.getIcon();
                String type = optionMenu.getType();
                String color = optionMenu.getColor();
                // Text wins over icon: {"text":"Save","icon":"..."} shows the Save text and hides
                // the icon button. An empty text with an icon shows the icon only, and both empty
                // hide both buttons.
                if (!TextUtils.isEmpty(text)) {
                    viewHolder.getFirstTextButton().setText(text);
                    viewHolder.getFirstTextButton().setVisibility(View.VISIBLE);
                    // The color applies only to the text button. A value parseColor rejects is
                    // logged, and the text keeps its previous color.
                    if (!TextUtils.isEmpty(color)) {
                        try {
                            viewHolder.getFirstTextButton().setTextColor(Color.parseColor(color));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    viewHolder.getFirstIconButton().setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(icon)) {
                    ImageView imageView = viewHolder.getFirstIconButton();
                    ImageLoader.getInstance().load(activity,imageView, icon);
                    imageView.setVisibility(View.VISIBLE);
                    viewHolder.getFirstTextButton().setVisibility(View.GONE);
                } else {
                    //都为空的情况下，默认不显示按钮
                    viewHolder.getFirstTextButton().setVisibility(View.GONE);
                    viewHolder.getFirstIconButton().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置标题栏第一个按钮、第二个按钮
     *
     * @param data              数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void setOptionMenus(Object data, CompletionHandler completionHandler) {
        if (data == null) {
            return;
        }

        if (viewHolder == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    return;
                }
                // Parses on the main thread. A null list, an empty list or a failed parse leaves
                // both button pairs unchanged.
                OptionMenuList optionMenuList = JsonUtils.fromJson(data.toString(), OptionMenuList.class);
                if (optionMenuList == null) {
                    return;
                }
                List<OptionMenu> optionMenus = optionMenuList.getOptionMenuList();
                if (optionMenus == null || optionMenus.size() == 0) {
                    return;
                }

                // The first entry drives the first text/icon pair, with the same text-over-icon
                // rule as setOptionMenu but no color.
                if (optionMenus.size() >= 1) {
                    OptionMenu optionMenu = optionMenus.get(0);

                    String text = optionMenu.getText();
                    String icon = optionMenu.getIcon();
                    String type = optionMenu.getType();
                    if (!TextUtils.isEmpty(text)) {
                        viewHolder.getFirstTextButton().setVisibility(View.VISIBLE);
                        viewHolder.getFirstTextButton().setText(text);
                        viewHolder.getFirstIconButton().setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(icon)) {
                        ImageView imageView = viewHolder.getFirstIconButton();
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().load(activity,imageView, icon);
                        viewHolder.getFirstTextButton().setVisibility(View.GONE);
                    } else {
                        //都为空的情况下，默认不显示按钮
                        viewHolder.getFirstTextButton().setVisibility(View.GONE);
                        viewHolder.getFirstIconButton().setVisibility(View.GONE);
                    }
                }

                // The second entry drives the second pair. With a one-item list the second pair
                // keeps whatever it showed before, and entries beyond the second are ignored.
                if (optionMenus.size() >= 2) {
                    OptionMenu optionMenu = optionMenus.get(1);
                    String text = optionMenu.getText();
                    String icon = optionMenu.getIcon();
                    String type = optionMenu.getType();
                    if (!TextUtils.isEmpty(text)) {
                        viewHolder.getSecondTextButton().setVisibility(View.VISIBLE);
                        viewHolder.getSecondTextButton().setText(text);
                        viewHolder.getSecondIconButton().setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(icon)) {
                        ImageView imageView = viewHolder.getSecondIconButton();
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().load(activity,imageView, icon);
                        viewHolder.getSecondTextButton().setVisibility(View.GONE);
                    } else {
                        //都为空的情况下，默认不显示按钮
                        viewHolder.getSecondTextButton().setVisibility(View.GONE);
                        viewHolder.getSecondIconButton().setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 设置返回
     *
     * @param goBack
     * @param handler
     */
    @JavascriptInterface
    public void setGoBack(Object goBack, CompletionHandler handler) {
        // Stores the raw JS value, which the host reads back through getGoBackData. A null
        // argument keeps the previously stored value, and no reply is sent.
        if (goBack == null) {
            return;
        }
        setGoBackData(goBack);
    }

    @JavascriptInterface
    public void getToken(Object goBack, CompletionHandler completionHandler) {
        if (completionHandler == null) {
            return;
        }
        // Replies synchronously with the access token SessionManager holds for this activity.
        String token = SessionManager.getInstance().getAccessToken(activity);
        completionHandler.complete(token);
    }

    @JavascriptInterface
    public void refreshToken(Object goBack, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Requests a new token on the main thread and replies with it as JSON. The
                // callback is a function type that requires a return value from Java, hence the
                // null return. When the result is null, no reply is sent.
                AuthManager.INSTANCE.requestToken(result -> {
                        if (result != null) {
                            completionHandler.complete(JsonUtils.toJson(result));
                        }
                    return null;
                });
            }
        });
    }

    @JavascriptInterface
    public void getUserInfo(Object goBack, CompletionHandler completionHandler) {
        if (completionHandler == null) {
            return;
        }
        // Returns the stored system user as JSON, or null when none is stored. The role is
        // overwritten with "doctor" on the fetched object before it is serialized.
        TxUser user = SessionManager.fetchSysUsers(TxUser.class);
        if (user == null) {
            completionHandler.complete(null);
        } else {
            user.setRole("doctor");
            completionHandler.complete(JsonUtils.toJson(user));
        }
    }

    @JavascriptInterface
    public void onAppMessageShare(Object obj, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The share card is taken from params.getContent as a ShareAttachment and sent as
                // a custom chat message.
                NimShareParams params = JsonUtils.fromJson(obj.toString(), NimShareParams.class);
                ShareAttachment attachment = params.getContent();
                // Only sessionType 1 means a team session; any other value, such as 0 or 2, is
                // sent as a one-to-one session.
                SessionTypeEnum sessionTypeEnum = 1 == params.getSessionType() ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
                String sessionId = params.getSessionId();
                // An empty session id shows a toast, and JS gets no reply.
                if (TextUtils.isEmpty(sessionId)) {
                    ToastUtils.showShortGlobal("sessionId不能为空");
                } else {
                    //创建消息
                    IMMessage imMessage = MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, "分享", attachment);
                    //发送消息
                    NIMClient.getService(MsgService.class).sendMessage(MessageDataEx.addExData(imMessage), true).setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The send callback replies "success" on success and "failed" on both
                            // failure and exception.
                            onSendSuccess((Void) o);
                        }

                        private void onSendSuccess(Void aVoid) {
                            if (completionHandler != null) {
                                completionHandler.complete("success");
                            }
                        }

                        @Override
                        public void onFailed(int i) {
                            if (completionHandler != null) {
                                completionHandler.complete("failed");
                            }
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            if (completionHandler != null) {
                                completionHandler.complete("failed");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 当前会话详情
     *
     * @param goBack
     * @param completionHandler
     */
    @JavascriptInterface
    public void getPatientUserInfo(Object goBack, CompletionHandler completionHandler) {
        try {
            // Builds the reply from the extra data stored for the current session. A null anywhere
            // in that chain throws, and the catch replies "error".
            String sessionId = MessageDataEx.currentSessionId;
            IMGroupExtraBean extraBean = MessageDataEx.getIMGroupExtra(sessionId);
            IMGroupExtraBean.DataBean data = extraBean.getData();
            IMGroupExtraBean.DataBean.ConversationBean conversation = data.getConversation();
            // The conversation's session id is overwritten with the current session id before the
            // data is serialized back to JS.
            conversation.setSession_id(sessionId);
            data.setConversation(conversation);
            completionHandler.complete(JsonUtils.toJson(data));
        } catch (Exception e) {
            completionHandler.complete("error");
            e.printStackTrace();
        }
    }

    /**
     * 启动传入会话
     *
     * @param handler
     * @param completionHandler
     */
    @JavascriptInterface
    public void startConversation(Object handler, CompletionHandler<String> completionHandler) {
        // The parameter is named handler and shadows the field, so the main-thread Handler has to
        // be reached as this.handler.
        if (handler == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                BridgeConversation conversation = JsonUtils.fromJson(handler.toString(), BridgeConversation.class);
                if (conversation == null) {
                    return;
                }
                // Any open team and one-to-one message screens are closed first, so only the newly
                // started conversation screen remains.
                AppManager.getInstance().finishActivity(TeamMessageActivity.class);
                AppManager.getInstance().finishActivity(P2PMessageActivity.class);

                // Type 0 opens a one-to-one session; every other type opens a team session. No
                // reply is sent.
                if (conversation.getType() == 0) {
                    SessionHelper.startP2PSession(activity, conversation.getId());
                } else {
                    SessionHelper.startTeamSession(activity, conversation.getId());
                }
            }
        });
    }

    @JavascriptInterface
    public void selectContact(Object data, CompletionHandler<String> completionHandler) {
        // Defaults used when no argument or no usable parameters are given: no preselected or
        // enabled ids, an empty section id and a limit of -1.
        ArrayList<String> selectedUserIds = new ArrayList<>();
        ArrayList<String> enableUserIds = new ArrayList<>();
        String sectionId = "";
        int limit = -1;
        if (data != null) {
            ContactParams contactParams = JsonUtils.fromJson(data.toString(), ContactParams.class);
            if (contactParams != null) {
                if (contactParams.getSelectedUserIds() != null) {
                    selectedUserIds.addAll(contactParams.getSelectedUserIds());
                }
                if (contactParams.getEnableUserIds() != null) {
                    enableUserIds.addAll(contactParams.getEnableUserIds());
                }
                if (!TextUtils.isEmpty(contactParams.getSection_id())) {
                    sectionId = contactParams.getSection_id();
                }
                limit = contactParams.getLimit();
            }
        }
        // The boolean argument is true only when limit is exactly 1. The picker's result comes
        // straight back through this callback as a JSON list, or "[]" when it is null, without
        // going through the callbacks map.
        ContactSelectHelper.start(sectionId, selectedUserIds, limit == 1, limit, enableUserIds, new ContactSelectHelper.ContactSelectCallback() {
            @Override
            public void onSuccess(ArrayList<com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor> userIds) {
                if (completionHandler != null) {
                    if (userIds != null) {
                        completionHandler.complete(JsonUtils.toJson(userIds));
                    } else {
                        completionHandler.complete("[]");
                    }

                }
            }
        });
    }

    @JavascriptInterface
    public void selectMultiContact(Object handler, CompletionHandler<String> completionHandler) {
        ArrayList<String> selectedUserIds = new ArrayList<>();
        String selectedSectionId = "";
        if (handler != null) {
            ContactParams contactParams = JsonUtils.fromJson(handler.toString(), ContactParams.class);
            if (contactParams != null) {
                if (contactParams.getSelectedUserIds() != null) {
                    selectedUserIds.addAll(contactParams.getSelectedUserIds());
                }
                if (!TextUtils.isEmpty(contactParams.getSection_id())) {
                    selectedSectionId = contactParams.getSection_id();
                }
            }
        }

        // The contact picker reports back under request code 19193, so the CompletionHandler is
        // parked under that same key for the host to look up later. A second call before the
        // result arrives replaces the earlier handler.
        AppRouter.openContactMultiSelect(activity, 19193, selectedSectionId, selectedUserIds);
        callbacks.put(19193, completionHandler);
    }

    /**
     * 打开其他医生信息
     *
     * @param data
     * @param completionHandler
     */
    @JavascriptInterface
    public void openDoctor(Object data, CompletionHandler<String> completionHandler) {
        if (data == null) {
            return;
        }
        // Opens the contact info screen only when a username is present. Nothing is returned to
        // JS.
        HybridDoctorInfo doctorInfo = JsonUtils.fromJson(data.toString(), HybridDoctorInfo.class);
        if (doctorInfo == null || TextUtils.isEmpty(doctorInfo.getUsername())) {
            return;
        }

        ContactInfoActivity.start(activity, doctorInfo.getUsername());
    }

    /**
     * 确定弹框回调
     *
     * @param data              弹框数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void confirm(Object data, CompletionHandler completionHandler) {
        if (data == null) {
            return;
        }
        // The argument is parsed on the calling thread; the dialog is built on the main thread.
        // The confirm button replies "ok" and the cancel button replies "cancel", each after
        // dismissing the dialog.
        DialogParams params = JsonUtils.fromJson(data.toString(), DialogParams.class);
        handler.post(new Runnable() {
            @Override
            public void run() {
                new MessageDialog(activity)
                        .setContentText(params.getMessage())
                        .setTitleText(params.getTitle())
                        .setContentGravity(params.getAlign())
                        .setConfirmColor(params.getOkColor())
                        .setCancelColor(params.getCancelColor())
                        .setConfirmButton(params.getOkButton(), new MessageDialog.ButtonClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View view) {
                                dialog.dismiss();
                                if (completionHandler != null)
                                    completionHandler.complete("ok");
                            }
                        })
                        .setCancelButton(params.getCancelButton(), new MessageDialog.ButtonClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View view) {
                                dialog.dismiss();
                                if (completionHandler == null) {
                                    return;
                                }
                                completionHandler.complete("cancel");
                            }
                        })
                        .showDialog(false);
            }
        });
    }

    /**
     * 提示弹框
     *
     * @param data              数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void alert(Object data, CompletionHandler completionHandler) {
        if (data == null) {
            return;
        }
        // A single-button dialog: the cancel button is hidden, and the only reply is "ok" when the
        // button is tapped.
        DialogParams params = JsonUtils.fromJson(data.toString(), DialogParams.class);
        handler.post(new Runnable() {
            @Override
            public void run() {
                new MessageDialog(activity)
                        .setContentText(params.getMessage())
                        .setTitleText(params.getTitle())
                        .setContentGravity(params.getAlign())
                        .setConfirmButton(params.getButton(), new MessageDialog.ButtonClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View view) {
                                dialog.dismiss();
                                if (completionHandler != null) {
                                    completionHandler.complete("ok");
                                }
                            }
                        })
                        .setConfirmColor(params.getButtonColor())
                        .setCancelVisibility(View.GONE)
                        .showDialog(false);
            }
        });
    }

    /**
     * 选择器（居中）
     *
     * @param data              数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void optionPicker(Object data, CompletionHandler completionHandler) {
        if (data == null) {
            return;
        }
        ActionSheet sheet = JsonUtils.fromJson(data.toString(), ActionSheet.class);
        if (sheet == null || sheet.getOptions() == null) {
            return;
        }
        // The labels are copied in list order, so the position a user taps matches the index in
        // sheet.getOptions().
        String[] labels = new String[sheet.getOptions().size()];
        for (int i = 0; i < sheet.getOptions().size(); i++) {
            labels[i] = sheet.getOptions().get(i).getText();
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // getInit is the preselected row index. Tapping outside closes the dialog without
                // sending any reply.
                AlertDialog dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(labels, sheet.getInit(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replies with the whole chosen option as JSON. The dialog stays open for
                        // 500 ms before being dismissed, so the checked row is still visible for
                        // that moment.
                        if (completionHandler != null)
                            completionHandler.complete(JsonUtils.toJson(sheet.getOptions().get(which)));

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 500);
                    }
                }).create();
                if (!TextUtils.isEmpty(sheet.getTitle())) {
                    dialog.setTitle(sheet.getTitle());
                }
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });

    }

    /**
     * 选择器（底部）
     *
     * @param data              数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void actionSheet(Object data, CompletionHandler completionHandler) {
        if (data == null) {
            return;
        }
        ActionSheet sheet = JsonUtils.fromJson(data.toString(), ActionSheet.class);
        if (sheet == null || sheet.getOptions() == null) {
            return;
        }
        // The popup is built on the calling thread; only show is posted to the main thread.
        BottomListPopup bottomListPopup = new BottomListPopup(activity);
        bottomListPopup.setTitle(sheet.getTitle());
        List<String> texts = new ArrayList<>();
        for (ActionSheet.OptionValue value : sheet.getOptions()) {
            texts.add(value.getText());
        }
        bottomListPopup.setItems(texts);
        bottomListPopup.setItemClick(new BottomListPopup.BottomItemClickListener() {
            @Override
            public void onClick(View view, CharSequence text) {
                // The index is recovered by text, so duplicate labels resolve to the first match.
                // With options "A","B","A", tapping the third row replies with the first option.
                int index = texts.indexOf(text);
                if (completionHandler != null) {
                    completionHandler.complete(JsonUtils.toJson(sheet.getOptions().get(index)));
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                bottomListPopup.show();
            }
        });
    }

    /**
     * 显示进度
     *
     * @param data              提示语
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void loadingShow(Object data, CompletionHandler completionHandler) {
        if (viewHolder == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The cached overlay is reused while it is still shown, so a second loadingShow
                // only changes the message text.
                if (loadingView == null) {
                    loadingView = viewHolder.getLoadingView();
                }
                if (loadingView == null) {
                    return;
                }

                // Taps on the title and on the first title-bar buttons are disabled while loading;
                // loadingHide enables them again.
                viewHolder.getTitleView().setClickable(false);
                viewHolder.getFirstIconButton().setClickable(false);
                viewHolder.getFirstTextButton().setClickable(false);

                TextView messageView = (TextView) loadingView.findViewById(R.id.message);
                // A null argument or a failed parse shows an empty message instead of keeping the
                // previous text.
                if (data == null) {
                    messageView.setText("");
                } else {
                    LoadingParams params = JsonUtils.fromJson(data.toString(), LoadingParams.class);
                    if (params == null) {
                        messageView.setText("");
                    } else {
                        messageView.setText(params.getMsg());
                    }
                }

                loadingView.setVisibility(View.VISIBLE);

                // Replies "show" once the overlay is visible.
                if (completionHandler != null) {
                    completionHandler.complete("show");
                }
            }
        });
    }

    /**
     * 隐藏进度
     *
     * @param data              数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void loadingHide(Object data, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Enables the title controls again only when the overlay is actually shown. A
                // non-null loadingView means loadingShow already found a holder. The reply "hide"
                // is sent either way.
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    viewHolder.getTitleView().setClickable(true);
                    viewHolder.getFirstIconButton().setClickable(true);
                    viewHolder.getFirstTextButton().setClickable(true);

                    loadingView.setVisibility(View.GONE);
                    loadingView = null;
                }
                if (completionHandler != null) {
                    completionHandler.complete("hide");
                }
            }
        });

    }

    /**
     * 分享患者信息
     *
     * @param data              数据
     * @param completionHandler js 接受native的回调
     */
    @JavascriptInterface
    public void sendPatients(Object data, CompletionHandler completionHandler) {
        // Runs only when there is an argument and SharePrefUtils reports that loading has
        // finished. Otherwise it shows the "contacts not loaded yet" toast. An argument that
        // parses to an empty list returns silently.
        if (data != null && !SharePrefUtils.isLoading(activity)) {
            List<PatientMsgItem> patientMsgItems = JsonUtils.fromJson(data.toString(), new TypeToken<List<PatientMsgItem>>() {
            });
            if (patientMsgItems != null && patientMsgItems.size() > 0) {
                PatientMessage msg = new PatientMessage();
                // The sender is the current user from the RongIM user cache. If that user is not
                // cached, empty strings are sent for the id and name.
                UserInfo myUserInfo = io.rong.imkit.userInfoCache.RongUserInfoManager.getInstance().getUserInfo(RongIMClient.getInstance().getCurrentUserId());
                msg.setSendUserId(myUserInfo == null ? "" : myUserInfo.getUserId());
                msg.setSendUserName(myUserInfo == null ? "" : myUserInfo.getName());
                String patientMsgItemsStr = JsonUtils.toJson(patientMsgItems);
                // The card name comes from the first patient, while the whole list travels
                // serialized in the extra field.
                msg.setName(patientMsgItems.get(0).getName());
                msg.setExtra(patientMsgItemsStr);
                // Posted as a sticky event before ShareListActivity starts, so the screen still
                // receives the message when it subscribes after the post.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(msg);
                ShareListActivity.start(true, activity);
                // The result from the share list comes back under request code 19194, and the host
                // completes this handler.
                callbacks.put(19194, completionHandler);
            }
            return;
        }
        ToastUtils.showShortGlobal("通讯录尚未加载完成，请稍后");
    }

    /**
     * 扫码
     *
     * @param handler
     * @param completionHandler
     */
    @JavascriptInterface
    public void scan(Object handler, CompletionHandler completionHandler) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Asks for camera permission on the main thread. The handler is parked under 19196
                // only after permission is granted and just before the scanner starts. A denial
                // shows a toast and sends no reply.
                PermissionRequest.of(Manifest.permission.CAMERA).setGrantListener(new PermissionRequest.GrantListener() {
                    @Override
                    public void onGranted() {
                        callbacks.put(19196, completionHandler);
                        ScannerActivity.startForResult(activity, 19196);
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(activity, "调用系统相机被禁止", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 直接调用电话系统
     *
     * @param goBack
     * @param completionHandler
     */
    @JavascriptInterface
    public void makePhoneCall(Object goBack, CompletionHandler completionHandler) {
        if (goBack == null) {
            return;
        }
        // Parsed on the calling thread. The phone field is read directly when permission is
        // granted.
        MakePhoneCallParams param = JsonUtils.fromJson(goBack.toString(), MakePhoneCallParams.class);
        handler.post(new Runnable() {
            @Override
            public void run() {
                PermissionRequest.of(Manifest.permission.CALL_PHONE).setGrantListener(new PermissionRequest.GrantListener() {
                    @Override
                    public void onGranted() {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call. No reply is sent.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + param.phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(activity, "调用系统电话被禁止", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 获取当前位置
     *
     * @param goBack
     * @param completionHandler
     */
    @JavascriptInterface
    public void getCurrentLocation(Object goBack, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PermissionRequest.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).setGrantListener(new PermissionRequest.GrantListener() {
                    @Override
                    public void onGranted() {
                        // The privacy flags are set before the client is constructed, all inside
                        // one try. If any of it throws, the client stays null and the method
                        // returns without replying.
                        AMapLocationClient mLocationClient = null;

                        try {
                            AMapLocationClient.updatePrivacyShow(activity, true, true);
                            AMapLocationClient.updatePrivacyAgree(activity, true);
                            mLocationClient = new AMapLocationClient(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mLocationClient == null) {
                            return;
                        }

                        // High-accuracy mode with address lookup, so the fix includes address
                        // fields.
                        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                        //设置定位模式为Hight_Accuracy高精度模式。
                        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        //设置返回地址信息
                        mLocationOption.setNeedAddress(true);
                        mLocationClient.setLocationOption(mLocationOption);

                        AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
                        // mLocationClient is assigned twice, so it is not effectively final and
                        // the anonymous listener cannot capture it; this final-by-use copy can.
                        AMapLocationClient locationClient = mLocationClient;

                        mLocationClient.setLocationListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // The location is turned to a string, parsed into
                                // AMapLocationInfoBean and sent back as that bean's toString. The
                                // client is destroyed after the first fix, so each call replies at
                                // most once.
                                String locationString = aMapLocation.toStr();
                                io.rong.common.RLog.i("ZdLocationManager", "MyLocationThread location: " + locationString);
                                AMapLocationInfoBean information = JsonUtils.fromJson(locationString, AMapLocationInfoBean.class);
                                completionHandler.complete(information.toString());
                                locationClient.onDestroy();
                            }
                        });
                        // Any earlier run is stopped before a new one starts.
                        mLocationClient.stopLocation();
                        mLocationClient.startLocation();
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(activity, "调用位置被禁止", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * 使用地图显示当前位置
     */
    @JavascriptInterface
    public void showCurrentLocationWithMap(Object obj, CompletionHandler completionHandler){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Opens the map screen in "show" mode. No reply is sent.
                ZdAMapLocationActivity.start(activity, "show");
            }
        });
    }

    /**
     * 获取网络状态
     */
    @JavascriptInterface
    public void getNetworkType(Object handler, CompletionHandler completionHandler) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Installs a listener on the shared monitor. The reply is the network name sent on
                // the next change the monitor reports, not an immediate snapshot.
                NetworkStateMonitor stateMonitor = NetworkStateMonitor.getInstance(activity);
                stateMonitor.setListener(new NetworkStateMonitor.NetworkChangeListener() {
                    @Override
                    public void onNetworkChanged(int state, String networkName) {
                        completionHandler.complete(networkName);
                    }
                });
            }
        });
    }

    /**
     * 添加网络状态监听器
     *
     * @param obj
     */
    @JavascriptInterface
    public void addNetworkChangeListener(Object obj, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NetworkStateMonitor stateMonitor = NetworkStateMonitor.getInstance(activity);
                // Resumes the shared monitor instance so it reports changes again. No reply is
                // sent.
                stateMonitor.resume();
            }
        });
    }

    /**
     * 删除网络状态监听器
     *
     * @param obj
     */
    @JavascriptInterface
    public void removeNetworkChangeListener(Object obj, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NetworkStateMonitor stateMonitor = NetworkStateMonitor.getInstance(activity);
                // Pauses the same shared monitor instance that addNetworkChangeListener resumes.
                // No reply is sent.
                stateMonitor.pause();
            }
        });
    }


    /**
     * 保存集合数据到本地
     *
     * @param obj
     */
    @JavascriptInterface
    public void setLocalData(Object obj, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                localDataDao localDataDao = ContactManager.getInstance().getDaoSession().getLocalDataDao();
                // The argument must be a flat JSON object of string values. insertOrReplace means
                // an existing key is overwritten; for example {"k":"v2"} after {"k":"v1"} leaves
                // k="v2". Replies "success" after all rows are written.
                Map<String, String> localDatas = JsonUtils.fromJson(obj.toString(), new TypeToken<Map<String, String>>() {});
                for (Map.Entry<String, String> entry : localDatas.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    Logger.log(key + "--->" + value);
                    localDataDao.insertOrReplace(new KeyValuePair(key, value));
                }
                completionHandler.complete("success");

            }
        });
    }


    /**
     * 获取保存的本地数据
     *
     * @param obj
     * @param completionHandler
     */
    @JavascriptInterface
    public void getLocalData(Object obj, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty key loads every stored pair; any other key loads only that row.
                // When nothing is found the reply is an empty string, not "{}". For example key
                // "k" with a stored value "v" gives {"k":"v"}.
                String localKey = obj == null ? "" : obj.toString();

                localDataDao localDataDao = ContactManager.getInstance().getDaoSession().getLocalDataDao();

                Map<String, String> map = new HashMap<>();
                if (TextUtils.isEmpty(localKey)) {
                    List<KeyValuePair> localDatas = localDataDao.loadAll();

                    for (KeyValuePair keyValuePair : localDatas) {
                        map.put(keyValuePair.getKey(), keyValuePair.getValue());
                    }
                } else {
                    KeyValuePair keyValuePair = (KeyValuePair) localDataDao.load(localKey);
                    if (keyValuePair != null) {
                        map.put(keyValuePair.getKey(), keyValuePair.getValue());
                    }
                }

                try {
                    if (map.size() == 0) {
                        completionHandler.complete("");
                    } else {
                        completionHandler.complete(JsonUtils.toJson(map));
                    }
                } catch (Exception e) {
                    completionHandler.complete("error");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 清除保存的本地数据
     *
     * @param obj
     * @param completionHandler
     */
    @JavascriptInterface
    public void clearLocalData(Object obj, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                localDataDao localDataDao = ContactManager.getInstance().getDaoSession().getLocalDataDao();
                // A null or empty key deletes every row; otherwise only that key is deleted.
                // Replies "success", or "error" if the delete throws.
                String localKey = obj == null ? "" : obj.toString();
                try {
                    if (TextUtils.isEmpty(localKey)) {
                        localDataDao.deleteAll();
                    } else {
                        localDataDao.deleteByKey(localKey);
                    }
                    completionHandler.complete("success");
                } catch (Exception e) {
                    completionHandler.complete("error");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 显示toast
     *
     * @param obj
     * @param completionHandler
     */
    @JavascriptInterface
    public void showToast(Object obj, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ContactManager.getInstance().getDaoSession().getLocalDataDao();
                // Shows the raw argument text as a long system toast, or an empty toast for null.
                // No reply is sent.
                String content = obj == null ? "" : obj.toString();
                ToastUtils.showLongGlobal(content);
            }
        });
    }

    /**
     * 关闭浏览器窗口
     *
     * @param obj
     * @param completionHandler
     */
    @JavascriptInterface
    public void finishBrowser(Object obj, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Asks AppManager to finish MDTWebActivity by class instead of finishing
                // this.activity. No reply is sent.
                AppManager.getInstance().finishActivity(MDTWebActivity.class);
            }
        });
    }

    /**
     * 打开原生页面或链接
     *
     * @param obj
     * @param completionHandler
     */
    @JavascriptInterface
    public void openNativeInterface(Object obj, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Targets beginning with "http", which also covers "https", open as a view intent;
                // anything else goes through AppRouter.openUrl. No reply is sent.
                RouterParam routerParam = JsonUtils.fromJson(obj.toString(), RouterParam.class);
                String routesUrl = routerParam.getRoutes_url();
                Logger.log("openNativeInterface: " + routesUrl);
                if (routesUrl != null && routesUrl.startsWith("http")) {
                    AppRouter.openViewIntent(activity, routesUrl);
                } else {
                    AppRouter.openUrl(routesUrl);
                }
            }
        });
    }


    /**
     * 设置右上角菜单
     *
     * @param obj
     * @param completionHandler
     */
    @JavascriptInterface
    public void setRightMenu(Object obj, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty argument does nothing. The menu list is handed to
                // MenuPopupWindow as parsed.
                if (obj == null || TextUtils.isEmpty(obj.toString())) {
                    return;
                }
                RightMenuBean rightMenuBean = JsonUtils.fromJson(obj.toString(), RightMenuBean.class);
                List<RightMenuBean.MenusBean> menusBeans = rightMenuBean.getMenus();
                MenuPopupWindow menuPopupWindow = new MenuPopupWindow(activity, menusBeans);
                menuPopupWindow.setMenuClickListener(new MenuPopupWindow.OnMenuClickListener() {
                    @Override
                    public void OnMenuClick(int position) {
                        // Replies with the tapped position as an integer. Each tap sends the reply
                        // through the same handler.
                        if (completionHandler != null) {
                            completionHandler.complete(position);
                        }
                        // After a tap the same popup is shown again at the anchor 500 ms later.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                menuPopupWindow.showPopupWindow(viewHolder.getAnchorView());
                            }
                        }, 500);
                    }
                });
                menuPopupWindow.showPopupWindow(viewHolder.getAnchorView());
            }
        });
    }

    @JavascriptInterface
    public void openShare(Object o, CompletionHandler completionHandler) {
        // Runs on the calling thread, not through the handler. A non-empty text shares plain text;
        // otherwise a web link card is built from the URL, adding the title, thumbnail and
        // description only when each is present.
        ShareParams sharePamas = JsonUtils.fromJson(o.toString(), ShareParams.class);
        String text = sharePamas.getText();
        String url = sharePamas.getWebUrl();
        String title = sharePamas.getTitle();
        String thumbUrl = sharePamas.getThumbUrl();
        String description = sharePamas.getDescription();
        ShareAction shareAction = new ShareAction(activity);

        //设置分享内容，可以为文本或者url链接
        if (!TextUtils.isEmpty(text)) {
            shareAction.withText(text);
        } else {
            UMWeb web = new UMWeb(url);
            if (!TextUtils.isEmpty(title)) {
                web.setTitle(title);
            }
            if (!TextUtils.isEmpty(thumbUrl)) {
                web.setThumb(new UMImage(activity, thumbUrl));
            }

            if (!TextUtils.isEmpty(description)) {
                web.setDescription(description);
            }
            shareAction.withMedia(web);
        }

        // The listener forwards each stage to JS through the same handler: "start", then one of
        // "success", "error" or "cancel".
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger.log("UShare: onStart:" + share_media.toString());
                if (completionHandler != null) {
                    completionHandler.complete("start");
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Logger.log("UShare: onResult:" + share_media.toString());
                if (completionHandler != null) {
                    completionHandler.complete("success");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logger.log("UShare: onError:" + share_media.toString() + "===throwable:" + throwable.getMessage());
                if (completionHandler != null) {
                    completionHandler.complete("error");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Logger.log("UShare: onCancel:" + share_media.toString());
                if (completionHandler != null) {
                    completionHandler.complete("cancel");
                }
            }
        };

        // "WXSceneSession", "WXSceneTimeline" and "WXSceneFavorite" share straight to WEIXIN,
        // WEIXIN_CIRCLE and WEIXIN_FAVORITE. Any other value, including null, opens a chooser
        // limited to the first two.
        String shareMedia = sharePamas.getShareMedia();
        if (TextUtils.equals("WXSceneSession", shareMedia)) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .share();
        } else if (TextUtils.equals("WXSceneTimeline", shareMedia)) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .share();
        } else if (TextUtils.equals("WXSceneFavorite", shareMedia)) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setCallback(umShareListener)
                    .share();
        } else {
            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .open();
        }
    }

    @JavascriptInterface
    public void startCASign(Object o, CompletionHandler completionHandler) {
        if (o == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    // Passes the unique ids from the JS argument to CertSignManager.signDocuments.
                    // A null argument returns earlier with no reply.
                    CAStartSignParams caStartSignParams = JsonUtils.fromJson(o.toString(), CAStartSignParams.class);
                    List<String> uniqueIds = caStartSignParams.getUniqueIds();
                    CertSignManager.getInstance().signDocuments(activity, uniqueIds, new CertSignManager.SignCallback() {
                        @Override
                        public void onResultWithStamp(String resultStr, String message, String stamp) {
                            Logger.log(message);
                            completionHandler.complete(resultStr);
                        }

                        @Override
                        public void onResult(String resultStr, String message) {
                            Logger.log(message);
                            completionHandler.complete(resultStr);
                        }
                    });
                }
            }
        });
    }

    @JavascriptInterface
    public void getCASignImage(Object o, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Replies with the stamp picture only when a certificate exists on the device;
                // otherwise it replies with an empty string.
                boolean existsCert = BJCASDK.getInstance().existsCert(activity);
                if (existsCert) {
                    String stampPic = BJCASDK.getInstance().getStampPic(activity);
                    completionHandler.complete(stampPic);
                } else {
                    completionHandler.complete("");
                }
            }
        });
    }

    @JavascriptInterface
    public void existsCert(Object o, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean existsCert = BJCASDK.getInstance().existsCert(activity);
                // Replies "1" when a certificate exists and "0" when it does not, as strings
                // rather than booleans.
                completionHandler.complete(existsCert ? "1" : "0");
            }
        });
    }

    @JavascriptInterface
    public void certDown(Object o, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the stamped result is forwarded to JS. The plain onResult path sends no
                // reply to this call.
                CertSignManager.getInstance().downloadCert(activity, new CertSignManager.SignCallback() {
                    @Override
                    public void onResultWithStamp(String resultStr, String message, String stamp) {
                        completionHandler.complete(resultStr);
                    }

                    @Override
                    public void onResult(String resultStr, String message) {

                    }
                });
            }
        });

    }

    /**
     * 清除证书
     * @param obj
     * @param completionHandler
     */
    @JavascriptInterface
    public void clearCert(Object obj, CompletionHandler completionHandler){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removes the stored certificate through BJCASDK. No reply is sent.
                BJCASDK.getInstance().clearCert(activity);
            }
        });
    }

    @JavascriptInterface
    public void sendQuestionnaire(Object o, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The target is always the current session, converted with
                    // StringUtil.convertSessionId and sent as a team message. The parsed bean is
                    // serialized again into the attachment's extra field.
                    String sessionId = MessageDataEx.currentSessionId;
                    QuestionnaireExtraBean questionnaireExtraBean = JsonUtils.fromJson(o.toString(), QuestionnaireExtraBean.class);
                    QuestionNaireAttachment attachment = new QuestionNaireAttachment();
                    attachment.setExtra(JsonUtils.toJson(questionnaireExtraBean));
                    IMMessage message = MessageBuilder.createCustomMessage(StringUtil.convertSessionId(sessionId),
                            SessionTypeEnum.Team, "问卷", attachment);
                    NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onSendSuccess((Void) o);
                        }

                        private void onSendSuccess(Void aVoid) {
                            completionHandler.complete("success");
                            // After a successful send, the message is also posted on RxBus for
                            // listeners inside the app. Failure, an exception in the callback, or
                            // any throw while building the message replies "error".
                            RxBus.getInstance().post(message);
                        }

                        @Override
                        public void onFailed(int i) {
                            completionHandler.complete("error");
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            completionHandler.complete("error");
                        }
                    });
                } catch (Exception e) {
                    completionHandler.complete("error");
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void sendPrescriptionMessage(Object o, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow as sendQuestionnaire, with a prescription attachment: current
                    // session, team type, "success" plus an RxBus post on success, and "error"
                    // otherwise.
                    String sessionId = MessageDataEx.currentSessionId;
                    PrescriptionInfoBean prescriptionInfoBean = JsonUtils.fromJson(o.toString(), PrescriptionInfoBean.class);
                    PrescriptionAttachment attachment = new PrescriptionAttachment();
                    attachment.setExtra(JsonUtils.toJson(prescriptionInfoBean));
                    IMMessage message = MessageBuilder.createCustomMessage(StringUtil.convertSessionId(sessionId),
                            SessionTypeEnum.Team, "处方", attachment);
                    NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onSendSuccess((Void) o);
                        }

                        private void onSendSuccess(Void aVoid) {
                            completionHandler.complete("success");
                            RxBus.getInstance().post(message);
                        }

                        @Override
                        public void onFailed(int i) {
                            completionHandler.complete("error");
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            completionHandler.complete("error");
                        }
                    });
                } catch (Exception e) {
                    completionHandler.complete("error");
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void getAppInfo(Object obj, CompletionHandler completionHandler) {
        // A null argument returns with no reply, even though the value is not otherwise read.
        if (obj == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Collects the app name, version code and name, and device id, name and version.
                // For example a system version "13" is reported as "Android 13". The reply is this
                // bean as JSON.
                VersionInfoParam versionInfoParam = new VersionInfoParam();
                versionInfoParam.setApp_name(AppInfo.getAppName(activity));
                versionInfoParam.setVersion_code(String.valueOf(AppInfo.getVersionCode(activity)));
                versionInfoParam.setVersion_name(AppInfo.getVersionName(activity));

                versionInfoParam.setDevice_id(DeviceInfo.getDeviceId(activity));
                versionInfoParam.setDevice_name(DeviceInfo.getDeviceName());
                versionInfoParam.setDevice_version(DeviceInfo.getDeviceVersion());
                versionInfoParam.setSystem("Android " + DeviceInfo.getSystemVersion());
                if (completionHandler != null) {
                    String info = JsonUtils.toJson(versionInfoParam);
                    completionHandler.complete(info);
                    Logger.log(info);
                }
            }
        });
    }

    @JavascriptInterface
    public void vibrate(Object obj, CompletionHandler completionHandler) {
        if (obj == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Vibrates for getMilliseconds taken from the JSON argument. No reply is sent.
                VibratorParam vibratorParam = JsonUtils.fromJson(obj.toString(), VibratorParam.class);
                Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
                vibrator.vibrate(vibratorParam.getMilliseconds());
            }
        });
    }

    @JavascriptInterface
    public void hideKeyboard(Object o, CompletionHandler completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Closes the soft keyboard on the main thread. No reply is sent.
                if (activity != null) {
                    KeyboardUtils.hide(activity);
                }
            }
        });
    }


    /**
     * The value JS last stored through setGoBack, or null if it never set one.
     */
    public Object getGoBackData() {
        return goBackData;
    }

    /**
     * Returns this so it can be chained, like setViewHolder.
     */
    public JsBridgeHandler setGoBackData(Object goBackData) {
        this.goBackData = goBackData;
        return this;
    }


    /**
     * Looks up a parked handler by request code: 19193 for multi-contact select, 19194 for the
     * share list, 19196 for the scanner. An unknown code returns null.
     */
    public CompletionHandler getCallback(int id) {
        return callbacks.get(id);
    }

    /**
     * Drops a parked handler once its result has been delivered, so a later call with the same
     * code does not reuse it.
     */
    public void removeCallback(int id) {
        this.callbacks.remove(id);
    }

    /**
     * Attaches the host's title bar and overlay views. Until this is called, most view methods
     * return early.
     */
    public JsBridgeHandler setViewHolder(TitleBarHolder viewHolder) {
        this.viewHolder = viewHolder;
        return this;
    }

    /**
     * Views the host supplies to the bridge. The first and second buttons are each a text/icon
     * pair, and the bridge shows at most one view of a pair. The toast and loading views must each
     * contain a TextView with id message. The anchor view is where the right menu popup is shown.
     */
    public interface TitleBarHolder {
        View getTitleBarView();

        TextView getTitleView();

        TextView getFirstTextButton();

        ImageView getFirstIconButton();

        TextView getSecondTextButton();

        ImageView getSecondIconButton();

        View getToastView();

        View getLoadingView();

        View getAnchorView();
    }

}
