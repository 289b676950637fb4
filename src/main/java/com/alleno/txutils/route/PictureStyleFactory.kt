/*
 * Builds the shared PictureSelector style. The album window and title bar keep their defaults, and
 * the main selection and bottom-bar texts are set to white.
 */
package com.alleno.txutils.route

import android.graphics.Color
import com.blankj.utilcode.util.ColorUtils
import com.alleno.txutils.R
import com.luck.picture.lib.style.AlbumWindowStyle
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle

object PictureStyleFactory {
    /**
     * 创建统一的PictureSelector样式
     */
    fun createStyle(): PictureSelectorStyle {
        ColorUtils.getColor(R.color.tx_colorPrimary)
        // Each call builds a new style object, so one caller's changes do not affect another's.
        return PictureSelectorStyle().apply {
            // 相册列表窗口样式
            albumWindowStyle = AlbumWindowStyle().apply {
            }

            // 标题栏样式
            titleBarStyle = TitleBarStyle().apply {
            }

            // 主选择样式
            selectMainStyle = SelectMainStyle().apply {
                // Selected and unselected selection text are both white, so the state does not
                // change the text color.
                selectTextColor = Color.WHITE
                selectNormalTextColor = Color.WHITE
            }

            // 底部导航栏样式
            bottomBarStyle = BottomNavBarStyle().apply {
                bottomPreviewSelectTextColor = Color.WHITE
            }
        }
    }
}
