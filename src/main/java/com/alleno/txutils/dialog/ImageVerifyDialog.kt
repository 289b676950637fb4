/*
 * Shows a captcha image for a phone number in a full-width dialog on the top activity, with an
 * input field and a confirm button. Construction inflates the layout, wires the listeners and
 * loads the first image at once; the refresh button loads a new one. Confirm hands the dialog and
 * the non-blank entry to the callback set through setOnConfirmClick, and the dialog stays open, so
 * the caller decides when to dismiss it. Every captcha request is kept in requests, and all of
 * them are cancelled on dismiss.
 */
package com.alleno.txutils.dialog

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ViewUtils
import com.alleno.txutils.R
import com.alleno.txutils.ktx.loadImage
import com.alleno.txutils.network.ApiCall
import com.alleno.txutils.network.callback.HttpCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.manager.AppConfigManager
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.util.ToastUtils

/**
 * If phone is null or blank, no image is ever requested, because loadCaptcha then returns without
 * a call.
 */
class ImageVerifyDialog(phone: String?) :
    Dialog(ActivityUtils.getTopActivity(), R.style.CornerDialog) {
    private var closeBtn: View? = null
    private var refreshBtn: View? = null
    private var okBtn: View? = null
    private var mCodeEt: EditText? = null
    private var mImageIv: ImageView? = null
    /**
     * While this is null, confirming non-empty text does nothing.
     */
    private var onConfirmCallback: ((ImageVerifyDialog, String) -> Unit)? = null
    /**
     * Holds one entry per load, including each refresh; entries are never removed, so dismiss
     * cancels every call made during the dialog's life.
     */
    private val requests = ArrayList<ApiCall<Any>>()

    init {
        val view = ViewUtils.layoutId2View(R.layout.layout_dialog_image_verify)
        closeBtn = view.findViewById(R.id.v_close)
        refreshBtn = view.findViewById(R.id.tv_refresh)
        okBtn = view.findViewById(R.id.bt_ok)
        mCodeEt = view.findViewById(R.id.et_verify_code)
        mImageIv = view.findViewById(R.id.iv_verify)
        setContentView(view)
        // Reassigning attributes is what makes the window apply the MATCH_PARENT width.
        window?.let {
            val layoutParams = it.attributes
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
        }
        closeBtn?.setOnClickListener {
            dismiss()
        }
        refreshBtn?.setOnClickListener {
            loadCaptcha(phone)
        }
        okBtn?.setOnClickListener {
            val text = mCodeEt?.text.toString()
            // Whitespace-only input such as "  " counts as blank and shows a toast instead of
            // calling back.
            if (!text.isBlank()) {
                onConfirmCallback?.invoke(this, text)
            } else {
                ToastUtils.showShortGlobal("请输入验证码")
            }
        }
        // Keeps the confirm button enabled only while the field holds non-blank text.
        mCodeEt?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                okBtn?.isEnabled = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The first load runs during construction, before showDialog is called.
        loadCaptcha(phone)
    }

    /**
     * The image changes only when the result carries non-blank data; errors are ignored, so the
     * previous image stays.
     */
    private fun loadCaptcha(phone: String?) {
        if (!phone.isNullOrBlank()) {
            val request = AppConfigManager.fetchConfigValue(
                phone,
                object : HttpCallback<HttpResultNew<String>>() {
                    override fun onSuccess(result: HttpResultNew<String>) {
                        if (!result.data.isNullOrBlank()) {
                            mImageIv?.loadImage(result.data)
                        }
                    }

                    override fun onError(e: TxException) {}

                }
            )
            requests.add(request)
        }
    }

    /**
     * One flag controls both back-key cancelling and cancelling on a touch outside.
     */
    fun showDialog(isCancelable: Boolean) {
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(isCancelable)
        show()
    }

    /**
     * Returns this for chaining, e.g. ImageVerifyDialog(phone).setOnConfirmClick { d, code -> ...
     * }.showDialog(false).
     */
    fun setOnConfirmClick(onConfirmClick: (ImageVerifyDialog, String) -> Unit): ImageVerifyDialog {
        onConfirmCallback = onConfirmClick
        return this
    }

    /**
     * Reuses the refresh button's click handler to fetch a new image, then clears the field, which
     * through the watcher disables confirm.
     */
    fun resetVerify() {
        refreshBtn?.performClick()
        mCodeEt?.setText("")
    }

    /**
     * Cancels every tracked request after the window is closed.
     */
    override fun dismiss() {
        super.dismiss()
        requests.forEach {
            it.cancel()
        }
    }
}
