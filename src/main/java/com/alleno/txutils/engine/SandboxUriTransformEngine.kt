/*
 * Implements PictureSelector's Uri-to-file step as a shared singleton: it copies each source path
 * into the app sandbox through SandboxTransformUtils and returns the source and sandbox paths
 * together through the callback.
 */
package com.alleno.txutils.engine

import android.content.Context
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils

/**
 * 沙盒Uri转换器
 */
class SandboxUriTransformEngine private constructor() : UriToFileTransformEngine {

    override fun onUriToFileAsyncTransform(
        context: Context,
        srcPath: String,
        mineType: String,
        call: OnKeyValueResultCallbackListener?
    ) {
        // With a null callback no copy is made, because ?. skips evaluating the arguments too.
        call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
    }

    /**
     * The holder is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance.
     */
    private object InstanceHolder {
        private val instance = SandboxUriTransformEngine()
        fun getInstance() = instance
    }

    companion object {
        fun getInstance() = InstanceHolder.getInstance()
    }
}
