package com.alleno.ntsy_hospital.module.hybrid.activity

import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.alleno.ntsy_hospital.R
import com.alleno.ntsy_hospital.api.TinyAppApi
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback
import com.alleno.ntsy_hospital.widget.LoadingDialog
import com.alleno.txutils.log.Logger
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.AboutTinyAppBean
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.util.StringUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.shareboard.ShareBoardConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import org.json.JSONException

class AboutUniMPActivity : BaseTitleActivity() {

    override fun setTitleName(titleName: TextView) {
        titleName.text = "关于"
    }

    override fun getViewByXml(): Int {
        return R.layout.activity_about_unimp
    }

    @BindView(R.id.tv_app_name)
    lateinit var tvAppName: TextView
    @BindView(R.id.tv_app_intro)
    lateinit var tvAppIntro: TextView
    @BindView(R.id.tv_app_version)
    lateinit var tvAppVersion: TextView
    @BindView(R.id.tv_app_server)
    lateinit var tvAppServer: TextView
    /**
     * ivLogo is also assigned manually in initView, so the view is found even without the binder.
     */
    @BindView(R.id.iv_logo)
    @JvmField
    var ivLogo: ImageView? = null
    private var appId = ""

    override fun initView() {
        // appId must be read before initData, which uses it for both the local version lookup and
        // the server request.
        loadAppId()
        tvAppName = findViewById(R.id.tv_app_name)
        tvAppIntro = findViewById(R.id.tv_app_intro)
        tvAppVersion = findViewById(R.id.tv_app_version)
        tvAppServer = findViewById(R.id.tv_app_server)
        ivLogo = findViewById(R.id.iv_logo)
        val tvShare = findViewById<TextView>(R.id.tv_share)
        tvShare.setOnClickListener {
            share()
        }
    }

    private fun loadAppId() {
        appId = intent.getStringExtra(KEY_APP_ID) ?: ""
    }

    override fun initData() {
        // getAppVersionInfo returns null when the mini program is not installed locally; the
        // version text is then left unchanged.
        val appInfo = DCUniMPSDK.getInstance().getAppVersionInfo(appId)
        if (appInfo != null) {
            try {
                val appname = appInfo.getString("name")
                val vercode = appInfo.getString("code")
                // Formats as "V<name>(<code>)", e.g. name "1.2.0" and code "120" give
                // "V1.2.0(120)".
                tvAppVersion.text = String.format("V%s(%s)", appname, vercode)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        mCall = TinyAppApi.getTinyAppInfo(appId, object : BaseNetworkCallback<HttpResultNew<AboutTinyAppBean>>() {
            override fun onSuccess(result: HttpResultNew<AboutTinyAppBean>) {
                if (result.code == 0) {
                    val data = result.data
                    // nullToDash shows a dash instead of an empty field when the server omits a
                    // value.
                    tvAppName.text = StringUtils.nullToDash(data?.name)
                    tvAppIntro.text = StringUtils.nullToDash(data?.intro)
                    tvAppServer.text = StringUtils.nullToDash(data?.developer_name)
                } else {
                    // Routes a non-zero code to onError, which is empty, so failures leave the
                    // screen unchanged without a message.
                    onError(TxException(result.message))
                }
            }

            override fun onError(e: TxException) {}
        })
        // Registering the call lets the base activity manage it together with the screen.
        addCall(mCall)
    }

    private fun share() {
        val image = UMImage(this, "")
        // The image is used as its own thumbnail.
        image.setThumb(image)
        val shareAction = ShareAction(this)
        shareAction.withMedia(image)
        val config = ShareBoardConfig()
        config.setIndicatorVisibility(false) //是否显示下方指示灯
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {
                        Logger.log("UShare: onStart:$share_media")
                        // A new dialog is created on every share start; only the most recent one
                        // is kept and dismissed when the share ends or in onPause.
                        loadingDialog = LoadingDialog(this@AboutUniMPActivity)
                        loadingDialog?.show()

                    }

                    override fun onResult(share_media: SHARE_MEDIA) {
                        Logger.log("UShare: onResult:$share_media")
                        loadingDialog?.dismiss()
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        Logger.log("UShare: onCancel:$share_media")
                        loadingDialog?.dismiss()
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        Logger.log("UShare: onError:" + share_media + "===throwable:" + throwable.message)
                        loadingDialog?.dismiss()
                    }
                }).open(config)
    }

    var loadingDialog: LoadingDialog? = null

    companion object {
        const val KEY_APP_ID = "KEY_APP_ID"
    }

    /**
     * onPause dismisses the dialog when the share target opens over this screen, before any share
     * callback dismisses it.
     */
    override fun onPause() {
        super.onPause()
        loadingDialog?.dismiss()
    }
}
