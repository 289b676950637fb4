/*
 * Builds Android view trees entirely in code, without XML. It makes a fingerprint dialog, a
 * one-button tip dialog, a two-button select dialog, a privacy-protocol panel, and a password
 * entry screen with a full and a numeric on-screen keyboard. Each builder reads the default
 * display's pixel size when called and derives every width and height from it, so a layout fits
 * the screen it was built for. Interactive views get fixed numeric ids and no listeners, so a
 * caller has to find them by id after the tree is returned. getKeyboardLayout builds both
 * keyboards through private helpers that share getKeyArea, getSafeButton and setButtonBackground;
 * key labels come from KeyBoardConsts maps keyed by the same ids.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.keyboard.KeyBoardConsts;

import java.io.IOException;
import java.io.InputStream;

/**
 * Every member is static and the class is never instantiated here; the only shared state is
 * btnDrawable, which setButtonBackground replaces on each call.
 */
public class LayoutUtil implements CoreConstsInterface.ParamConst {
    /**
     * Reassigned with a new drawable by every setButtonBackground call, so after a keyboard is
     * built it holds the drawable of the last styled button, not one shared by all of them.
     */
    public static GradientDrawable btnDrawable = new GradientDrawable();

    /**
     * Returns one grey, centred, horizontal row that the keyboard builders fill with keys; each
     * call makes a new row, so rows are never shared between keyboards.
     */
    public static LinearLayout getKeyArea(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(KeyBoardConsts.greyColor);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * The dialog is 80% of the shorter screen side wide and 80% of that high, split top to bottom
     * into title 20%, icon area 45%, tip text 15%, a 2 px divider and a cancel button 20%. On a
     * 1080x1920 display: min = 864, dlgHeight = 691, and the rows are 138, 310, 103, 2 and 138 px,
     * which is one px over dlgHeight because of the divider.
     */
    public static LinearLayout getFingerDlgLayout(Context context) {

        LinearLayout finger_dlg_layout = new LinearLayout(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int deviceHeight = windowManager.getDefaultDisplay().getHeight();
        int deviceWidth = windowManager.getDefaultDisplay().getWidth();

        // Taking 80% of whichever side is shorter keeps the dialog inside the screen in both
        // portrait and landscape.
        int min = (int) (deviceHeight > deviceWidth ? deviceWidth * 0.8 : deviceHeight * 0.8);
        int dlgHeight = (int) (min * 0.8);

        finger_dlg_layout.setLayoutParams(new LinearLayout.LayoutParams(min, dlgHeight));
        finger_dlg_layout.setGravity(Gravity.CENTER);
        finger_dlg_layout.setBackgroundColor(Color.WHITE);
        finger_dlg_layout.setOrientation(LinearLayout.VERTICAL);
        finger_dlg_layout.setVisibility(View.VISIBLE);

        TextView tv_title = new TextView(context);
        // No reference to the title is kept once the layout is returned, so this fixed id is the
        // only way to reach it later.
        tv_title.setId(1610612737);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setText("验证指纹");
        tv_title.setTextColor(0xff656565);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv_title.setVisibility(View.VISIBLE);

        // The title spans the full dialog width; only its height comes from the 20% share.
        finger_dlg_layout.addView(tv_title, new LinearLayout.LayoutParams(min, (int) (dlgHeight * 0.2)));

        FrameLayout fl_tip = new FrameLayout(context);
        fl_tip.setBackgroundColor(Color.WHITE);
        fl_tip.setVisibility(View.VISIBLE);

        AssetManager assetManager = context.getAssets();
        InputStream ins_success = null;
        try {
            // If the asset cannot be opened the exception is dropped and the stream stays null, so
            // the dialog is still built.
            ins_success = assetManager.open("MsspClient/icons/finger_check.png");
        } catch (Exception e) {

        }
        Drawable draw_success = Drawable.createFromStream(ins_success, "");
        try {
            assetManager.open("MsspClient/icons/finger_fail.png");
        } catch (Exception e) {

        }
        ImageView iv_result = new ImageView(context);
        iv_result.setId(1610612738);
        iv_result.setBackgroundDrawable(draw_success);
        iv_result.setVisibility(View.VISIBLE);

        LinearLayout ll_icon = new LinearLayout(context);
        ll_icon.setGravity(Gravity.CENTER);
        ll_icon.setOrientation(LinearLayout.HORIZONTAL);
        ll_icon.setVisibility(View.VISIBLE);

        // The icon is a square of 20% of min, 172 px on a 1080-wide screen, centred by ll_icon's
        // gravity.
        ll_icon.addView(iv_result, new LinearLayout.LayoutParams(
                (int) (min * 0.2), (int) (min * 0.2)));

        // ll_icon fills the frame, so its CENTER gravity places the icon in the middle of the 45%
        // band.
        fl_tip.addView(ll_icon, new FrameLayout.LayoutParams(min, (int) (dlgHeight * 0.45)));

        finger_dlg_layout.addView(fl_tip, new LinearLayout.LayoutParams(min, (int) (dlgHeight * 0.45)));

        TextView tv_tip = new TextView(context);
        tv_tip.setId(1610612740);
        tv_tip.setGravity(Gravity.CENTER);
        tv_tip.setText("使用指纹来验证身份");
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_tip.setTextColor(0xff656565);
        tv_tip.setVisibility(View.VISIBLE);

        finger_dlg_layout.addView(tv_tip, new LinearLayout.LayoutParams(min, (int) (dlgHeight * 0.15)));

        LinearLayout ll = new LinearLayout(context);
        ll.setBackgroundColor(0xffe4e4e4);
        // A 2 px high, full-width strip in a light grey that separates the tip text from the
        // cancel button.
        finger_dlg_layout.addView(ll, new LinearLayout.LayoutParams(min, 2));

        Button button = new Button(context);
        button.setId(1610612741);
        button.setBackgroundColor(0xffffff);
        button.setText("取消");
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setTextColor(0xff1b6aa5);
        button.setVisibility(View.VISIBLE);

        // The cancel button carries id 1610612741; the returned layout sets no click handler on
        // it.
        finger_dlg_layout.addView(button, new LinearLayout.LayoutParams(min, (int) (dlgHeight * 0.2)));

        return finger_dlg_layout;
    }


    /**
     * Builds a 61.8% aspect dialog: width is 80% of the shorter screen side and height is 0.618 of
     * that. A title row takes 25%, a message area 50% and a confirm row 25%, with 1 px lines
     * between them. On 1080x1920: min = 864 and dlgHeight = 533, so the rows are 133, 266 and 133
     * px plus two 1 px lines.
     */
    public static LinearLayout getTipWindowLayout(Context context) {
        LinearLayout jworld_tip_window = new LinearLayout(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();

        int min = (int) (height > width ? width * 0.8 : height * 0.8);
        int dlgHeight = (int) (min * 0.618);

        jworld_tip_window.setLayoutParams(new LinearLayout.LayoutParams(min, dlgHeight));
        jworld_tip_window.setGravity(Gravity.CENTER);
        jworld_tip_window.setBackgroundColor(0xffebebeb);
        jworld_tip_window.setOrientation(LinearLayout.VERTICAL);
        jworld_tip_window.setVisibility(View.VISIBLE);

        LinearLayout tip_title_layout = new LinearLayout(context);
        tip_title_layout.setGravity(Gravity.CENTER);
        tip_title_layout.setBackgroundColor(0xffebebeb);
        tip_title_layout.setVisibility(View.VISIBLE);
        tip_title_layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView tip_tv_title = new TextView(context);
        tip_tv_title.setId(536870913);
        tip_tv_title.setBackgroundColor(0xffebebeb);
        tip_tv_title.setPadding(20, 10, 0, 10);
        tip_tv_title.setGravity(Gravity.CENTER);
        tip_tv_title.setTextColor(0xff717171);
        tip_tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tip_tv_title.setText("登录");
        tip_tv_title.setVisibility(View.VISIBLE);

        // The title width leaves room for the close column: 864 − 533·0.125 = 797 px, so title and
        // close column together add up to about the full dialog width.
        tip_title_layout.addView(tip_tv_title, new LinearLayout.LayoutParams((int) (min - dlgHeight * 0.125), (int) (dlgHeight * 0.25)));

        LinearLayout ll_tip_button = new LinearLayout(context);
        ll_tip_button.setGravity(Gravity.TOP);
        ll_tip_button.setBackgroundColor(0xffebebeb);
        ll_tip_button.setOrientation(LinearLayout.VERTICAL);
        // INVISIBLE, unlike GONE, hides the close column but keeps its width, so the title stays
        // at the same position whether or not the close mark is shown later.
        ll_tip_button.setVisibility(View.INVISIBLE);

        TextView dlg_close = new TextView(context);
        dlg_close.setId(536870916);
        dlg_close.setGravity(Gravity.CENTER);
        dlg_close.setPadding(0, 0, 0, 0);
        dlg_close.setText("X");
        dlg_close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dlg_close.setBackgroundColor(0xffebebeb);
        dlg_close.setTextColor(0xff717171);

        // The close mark is a square of one eighth of dlgHeight, 66 px in the example, sitting at
        // the top of its column because of the column's TOP gravity.
        ll_tip_button.addView(dlg_close, new LinearLayout.LayoutParams((int) (dlgHeight * 0.125), (int) (dlgHeight * 0.125)));

        // The column is as tall as the title row, 25% of dlgHeight, while the close mark inside it
        // takes only half of that.
        tip_title_layout.addView(ll_tip_button, new LinearLayout.LayoutParams((int) (dlgHeight * 0.125), (int) (dlgHeight * 0.25)));

        jworld_tip_window.addView(tip_title_layout, new LinearLayout.LayoutParams(min, (int) (dlgHeight * 0.25)));

        TextView line = new TextView(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(min, 1));
        line.setBackgroundColor(0xffdddddd);
        // The line gets its layout params twice; the params passed to addView replace the ones set
        // just above.
        jworld_tip_window.addView(line, new LinearLayout.LayoutParams(min, 1));

        LinearLayout ll_content = new LinearLayout(context);
        ll_content.setGravity(Gravity.CENTER);
        ll_content.setBackgroundColor(0xffebebeb);
        ll_content.setVisibility(View.VISIBLE);

        TextView tv_tip = new TextView(context);
        // The message has no text here; its fixed id is the only handle a caller has to fill it
        // in.
        tv_tip.setId(536870914);
        tv_tip.setBackgroundColor(0xffebebeb);
        tv_tip.setGravity(Gravity.CENTER);
        tv_tip.setTextColor(0xff717171);
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_tip.setVisibility(View.VISIBLE);

        // WRAP_CONTENT lets the centred message grow with its text inside the fixed 50% content
        // band.
        ll_content.addView(tv_tip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ));
        jworld_tip_window.addView(ll_content, new LinearLayout.LayoutParams(min, (int) (dlgHeight * 0.5)));

        TextView line2 = new TextView(context);
        line2.setLayoutParams(new LinearLayout.LayoutParams(min, 1));
        line2.setBackgroundColor(0xffdddddd);
        jworld_tip_window.addView(line2, new LinearLayout.LayoutParams(min, 1));

        LinearLayout tip_button_layout = new LinearLayout(context);
        tip_button_layout.setGravity(Gravity.CENTER);
        tip_button_layout.setBackgroundColor(0xffebebeb);
        tip_button_layout.setVisibility(View.VISIBLE);
        tip_button_layout.setOrientation(LinearLayout.HORIZONTAL);

        Button button_sure = new Button(context);
        button_sure.setId(536870915);
        button_sure.setBackgroundColor(0xffebebeb);
        button_sure.setGravity(Gravity.CENTER);
        button_sure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button_sure.setVisibility(View.VISIBLE);
        button_sure.setText("确认");
        button_sure.setTextColor(0xff717171);

        // The single confirm button is half the dialog width, centred in its row by the row's
        // gravity.
        tip_button_layout.addView(button_sure, new LinearLayout.LayoutParams((int) (min * 0.5), (int) (dlgHeight * 0.25)));

        jworld_tip_window.addView(tip_button_layout, new LinearLayout.LayoutParams(min, (int) (dlgHeight * 0.25)));

        return jworld_tip_window;
    }



    /**
     * Fills the whole screen with the keyboard background colour and centres a rounded white card
     * on it. The card is 79% of the screen width and 42% of its height plus 50 px. On 1080x1920:
     * L_W = 853 and L_H = 806, so the card is 856 high and holds a 161 px title, a 1 px line, a
     * 501 px message area, a 1 px line and a 143 px button row, 807 px in all.
     */
    public static LinearLayout getSelectWindowLayout(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();

        LinearLayout jworld_select_layout = new LinearLayout(context);
        // Sizing the root to the full display in pixels makes the coloured background cover the
        // screen around the card.
        jworld_select_layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        jworld_select_layout.setBackgroundColor(KeyBoardConsts.keyboardBg);
        jworld_select_layout.setGravity(Gravity.CENTER);
        jworld_select_layout.setOrientation(LinearLayout.VERTICAL);
        jworld_select_layout.setVisibility(View.VISIBLE);

        LinearLayout select_window = new LinearLayout(context);
        int L_W = (int) (width * 0.79);
        int L_H = (int) (height * 0.42);
        // The extra 50 px gives the rows, whose shares of L_H add up to 1.0 plus two 1 px lines,
        // some slack inside the card.
        select_window.setLayoutParams(new LinearLayout.LayoutParams(L_W, L_H + 50));
        select_window.setGravity(Gravity.CENTER);
        select_window.setBackgroundColor(0xffffffff);
        select_window.setOrientation(LinearLayout.VERTICAL);
        select_window.setVisibility(View.VISIBLE);

        GradientDrawable drawable = new GradientDrawable();
        float[] radius = {25, 25, 25, 25, 25, 25, 25, 25};
        drawable.setCornerRadii(radius);
        drawable.setColor(Color.WHITE);
        // setBackground replaces the plain white colour set above, giving the card 25 px rounded
        // corners on all four sides.
        select_window.setBackground(drawable);

        LinearLayout tip_title_layout = new LinearLayout(context);
        tip_title_layout.setGravity(Gravity.CENTER);
        tip_title_layout.setBackgroundColor(0xffffffff);
        tip_title_layout.setVisibility(View.VISIBLE);
        tip_title_layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView select_title = new TextView(context);
        select_title.setId(1342177281);
        select_title.setBackgroundColor(0xffffffff);
        select_title.setGravity(Gravity.CENTER);
        select_title.setTextColor(0xff454553);
        select_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        select_title.setText("标题");
        select_title.setVisibility(View.VISIBLE);

        // -1 is MATCH_PARENT, so the title text fills the whole title row.
        tip_title_layout.addView(select_title, new LinearLayout.LayoutParams(-1, -1));
        select_window.addView(tip_title_layout, new LinearLayout.LayoutParams(L_W, (int) (L_H * 0.2)));

        TextView line = new TextView(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(L_W, 1));
        select_window.addView(line, new LinearLayout.LayoutParams(L_W, 1));

        LinearLayout ll_content = new LinearLayout(context);
        ll_content.setGravity(Gravity.CENTER);
        ll_content.setBackgroundColor(0xffffffff);
        ll_content.setVisibility(View.VISIBLE);

        TextView tv_tip = new TextView(context);
        tv_tip.setId(1342177282);
        tv_tip.setBackgroundColor(0xffffffff);
        tv_tip.setGravity(Gravity.CENTER);
        tv_tip.setTextColor(0xff454553);
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // This second setGravity call replaces the CENTER set a few lines above, so the message
        // text is aligned left.
        tv_tip.setGravity(Gravity.LEFT);
        tv_tip.setVisibility(View.VISIBLE);
        tv_tip.setSingleLine(false);

        ll_content.addView(tv_tip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The message area is narrower than the card (0.816 of L_W, 696 px in the example), which
        // leaves a margin on each side of the text.
        select_window.addView(ll_content, new LinearLayout.LayoutParams((int) (L_W * 0.816), (int) (L_H * 0.622)));

        TextView line2 = new TextView(context);
        line2.setLayoutParams(new LinearLayout.LayoutParams(L_W, 1));
        line2.setBackgroundColor(0xffdcdcdc);
        select_window.addView(line2, new LinearLayout.LayoutParams(L_W, 1));

        LinearLayout tip_button_layout = new LinearLayout(context);
        tip_button_layout.setGravity(Gravity.CENTER);
        tip_button_layout.setBackgroundColor(0xffffffff);
        tip_button_layout.setVisibility(View.VISIBLE);
        tip_button_layout.setOrientation(LinearLayout.HORIZONTAL);

        Button button_sure = new Button(context);
        button_sure.setId(1342177283);
        button_sure.setBackgroundColor(0xffffffff);
        button_sure.setGravity(Gravity.CENTER);
        button_sure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button_sure.setVisibility(View.VISIBLE);
        button_sure.setText("确认");
        button_sure.setTextColor(0xff48c997);

        // Each button is half the card width, 426 px in the example; with the 1 px separator added
        // next, the row is 853 px, the full card width.
        tip_button_layout.addView(button_sure, new LinearLayout.LayoutParams((int) (L_W * 0.5), (int) (L_H * 0.178)));

        TextView view = new TextView(context);
        view.setBackgroundColor(0xffdcdcdc);
        // A 1 px wide grey view between the two buttons serves as the vertical divider.
        tip_button_layout.addView(view, new LinearLayout.LayoutParams(1, (int) (L_H * 0.178)));

        Button button_cancle = new Button(context);
        button_cancle.setId(1342177284);
        button_cancle.setBackgroundColor(0xffffffff);
        button_cancle.setGravity(Gravity.CENTER);
        button_cancle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button_cancle.setVisibility(View.VISIBLE);
        button_cancle.setText("返回");
        button_cancle.setTextColor(0xfff29076);

        tip_button_layout.addView(button_cancle, new LinearLayout.LayoutParams((int) (L_W * 0.5), (int) (L_H * 0.178)));

        select_window.addView(tip_button_layout, new LinearLayout.LayoutParams(L_W, (int) (L_H * 0.178)));

        // Added without params, so the card keeps the LayoutParams set on it earlier.
        jworld_select_layout.addView(select_window);

        return jworld_select_layout;
    }

    /**
     * Shows a scrollable panel with a bold title and the text of the privacy.txt asset, plus a
     * round close button below it. chooseWindowTip is not used in the body. On 1080x1920 the panel
     * is 864x1367 px, the text has 43 px side and top margins, and the close button is a 72 px
     * square set 72 px below the panel.
     */
    public static LinearLayout getPrivacyProtocolLayout(Context context, String chooseWindowTip) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();

        double dwidth = (double) width;
        double dheight = (double) height;

        LinearLayout jworld_select_layout = new LinearLayout(context);
        jworld_select_layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        jworld_select_layout.setGravity(Gravity.CENTER);
        jworld_select_layout.setOrientation(LinearLayout.VERTICAL);
        jworld_select_layout.setVisibility(View.VISIBLE);

        LinearLayout select_window = new LinearLayout(context);
        int L_W = (int) (dwidth * 0.79);
        int L_H = (int) (dheight * 0.42);
        // These params are replaced when the card is added to the root below with 80% by 71.2% of
        // the screen, so this L_W by L_H size does not affect the final layout.
        select_window.setLayoutParams(new LinearLayout.LayoutParams(L_W, L_H));
        select_window.setGravity(Gravity.CENTER);
        select_window.setBackgroundColor(0xffffffff);
        select_window.setOrientation(LinearLayout.VERTICAL);
        select_window.setVisibility(View.VISIBLE);

        GradientDrawable drawable = new GradientDrawable();
        float[] radius = {25, 25, 25, 25, 25, 25, 25, 25};
        drawable.setCornerRadii(radius);
        drawable.setColor(Color.parseColor("#F3F3F3"));
        drawable.setStroke(1,Color.parseColor("#D2D2D2"));
        // The card gets a light grey fill, a 1 px darker grey border and 25 px corners.
        select_window.setBackground(drawable);

        ScrollView scrollView = new ScrollView(context);
        // The ScrollView fills the card, so text longer than the card scrolls inside it rather
        // than stretching the panel.
        select_window.addView(scrollView, new LinearLayout.LayoutParams(-1, -1));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // ScrollView holds only one direct child, so the title and text go into this vertical
        // container.
        scrollView.addView(linearLayout, new LinearLayout.LayoutParams(-1, -1));

        TextView title = new TextView(context);
        title.setText("用户及隐私协议");
        title.setTextColor(0xff333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setGravity(Gravity.CENTER);

        TextView protocolText = new TextView(context);
        protocolText.setId(805306384);
        protocolText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // If reading the asset fails, the exception is printed and the text view is left blank.
        String privacyContent = "";
        try {
            InputStream inputStream = context.getAssets().open("MsspClient/privacy.txt");
            // The buffer size comes from available(), and the bytes are decoded with the platform
            // default charset by new String(buffer).
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            inputStream.read(buffer);
            inputStream.close();
            privacyContent = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        protocolText.append(privacyContent);
        protocolText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        protocolText.setTextColor(0xff666666);

        // One params object is shared by the title and the text, so both get MATCH_PARENT and the
        // same margins: 4% of the screen width on the left, top and right, and none at the bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        int marginLeft = (int) (0.04 * dwidth);
        layoutParams.setMargins(marginLeft, marginLeft, marginLeft, 0);
        linearLayout.addView(title, layoutParams);
        linearLayout.addView(protocolText, layoutParams);

        LinearLayout buttonlayout = new LinearLayout(context);
        buttonlayout.setGravity(Gravity.CENTER);
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open("MsspClient/icons/btn_close_circle.png");
        } catch (Exception e) {
        }
        ImageButton btnClose = new ImageButton(context);
        btnClose.setId(805306377);
        Drawable closedraw = Drawable.createFromStream(inputStream, null);
        btnClose.setBackgroundColor(0xffffff);
        btnClose.setBackground(closedraw);
        // The close button is a square whose side is 6.67% of the screen width, with a top margin
        // of the same size.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (0.0667 * dwidth), (int) (0.0667 * dwidth));
        layoutParams1.setMargins(0, (int)(0.0667 * dwidth), 0, 0);

        // These params override the ones set on select_window earlier; the root centres the card
        // and the close button stacked vertically.
        jworld_select_layout.addView(select_window, new LinearLayout.LayoutParams((int) (dwidth * 0.8), (int) (0.712 * dheight)));
        jworld_select_layout.addView(btnClose, layoutParams1);
        return jworld_select_layout;
    }

    /**
     * Styles a keyboard key with a new white rounded drawable from getBaseGradientDrawable and
     * grey text. The color argument is not read in the body, so every key styled here looks the
     * same.
     */
    private static void setButtonBackground(Button button, int color) {
        // A new drawable for each button, so no two keys share one drawable instance; the static
        // field keeps only the latest.
        btnDrawable = getBaseGradientDrawable();
        btnDrawable.setColor(Color.WHITE);
        button.setBackground(btnDrawable);
        button.setTextColor(Color.parseColor("#5B5B5B"));
    }

    /**
     * Returns a new rectangle with 15 px corners and a 1 px grey border but no fill colour;
     * callers set the colour themselves.
     */
    public static GradientDrawable getBaseGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(15);
        drawable.setStroke(1, Color.parseColor("#D2D2D2"));
        return drawable;
    }

    /**
     * Builds the full password screen: the top 60% of the display height holds a rounded input
     * card, and the bottom 40% holds the keyboards. Both keyboards are added, but the full
     * keyboard starts GONE and the numeric one VISIBLE, so the numeric keyboard shows first and
     * only one of the two takes space at a time. On 1080x1920: padding = 6 px, the input area is
     * 1152 px, the card 384 px with 93 px side margins, and each keyboard 768 px high.
     */
    public static LinearLayout getKeyboardLayout(Context context) {
        LinearLayout keyboard = new LinearLayout(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();

        double dWidth = (double) width;
        double dHeight = (double) height;
        // Each key gets this margin on every side, 0.6% of the screen width, so keys show a thin
        // gap between them.
        int padding = (int) (0.006 * dWidth);

        keyboard.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        keyboard.setBackgroundColor(KeyBoardConsts.keyboardBg);
        keyboard.setGravity(Gravity.BOTTOM);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setVisibility(View.VISIBLE);

        LinearLayout input_view = new LinearLayout(context);
        // The card's 20% share is centred within this 60% band by the band's CENTER gravity.
        input_view.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (dHeight * 0.6)));
        input_view.setGravity(Gravity.CENTER);

        LinearLayout inputParent = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int) (dHeight * 0.2)));
        // Side margins of 8.7% of the width inset the card from both edges of the screen.
        layoutParams1.setMargins((int) (0.087 * dWidth), 0, (int) (0.087 * dWidth), 0);
        inputParent.setLayoutParams(layoutParams1);
        inputParent.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(25);
        drawable1.setColor(Color.WHITE);
        drawable1.setStroke(1, Color.parseColor("#D2D2D2"));
        inputParent.setBackground(drawable1);

        RelativeLayout inflogo = new RelativeLayout(context);
        GradientDrawable drawable2 = new GradientDrawable();
        // Only the top two corners are rounded (the first four values are top-left and top-right),
        // so the header joins the square-edged part below it.
        float[] radius2 = {25, 25, 25, 25, 0, 0, 0, 0};
        drawable2.setCornerRadii(radius2);
        drawable2.setColor(Color.parseColor("#F3F3F3"));
        drawable2.setStroke(1, Color.parseColor("#D2D2D2"));
        inflogo.setBackground(drawable2);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);

        InputStream inputStream1 = null;
        try {
            inputStream1 = context.getAssets().open("MsspClient/icons/keyboard/xin_icon.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawinput = Drawable.createFromStream(inputStream1, null);
        ImageButton inputimage = new ImageButton(context);
        inputimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        inputimage.setBackground(null);
        inputimage.setImageDrawable(drawinput);

        TextView textView = new TextView(context);
        textView.setText("请输入证书密码    ");
        textView.setTextColor(Color.parseColor("#5A5A5A"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        ImageButton closertn = new ImageButton(context);
        closertn.setId(1073741825);
        InputStream inputStream2 = null;
        try {
            inputStream2 = context.getAssets().open("MsspClient/icons/keyboard/close_icon.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawclose = Drawable.createFromStream(inputStream2, null);
        closertn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closertn.setBackground(null);
        closertn.setImageDrawable(drawclose);

        // The close button is 10% of the width, full header height, placed at the right edge of
        // the header.
        RelativeLayout.LayoutParams layoutParamsx = new RelativeLayout.LayoutParams((int) (dWidth * 0.1), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsx.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsx.addRule(RelativeLayout.CENTER_IN_PARENT);

        // LinearLayout converts these RelativeLayout params when the view is added, so only the
        // size counts: 10% of the width, full height.
        RelativeLayout.LayoutParams layoutParams00 = new RelativeLayout.LayoutParams((int) (dWidth * 0.1), -1);
        RelativeLayout.LayoutParams layoutParams01 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams01.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.addView(inputimage, layoutParams00);
        linearLayout.addView(textView);
        inflogo.addView(linearLayout, layoutParams01);
        inflogo.addView(closertn, layoutParamsx);
        LinearLayout inputlod = new LinearLayout(context);
        inputlod.setGravity(Gravity.CENTER);
        inputlod.setOrientation(LinearLayout.VERTICAL);
        LinearLayout inputre = new LinearLayout(context);
        inputre.setGravity(Gravity.CENTER);
        EditText input = new EditText(context);
        // The password field's fixed id; no reference to it is kept once the layout is returned.
        input.setId(805306370);
        input.setGravity(Gravity.CENTER);
        input.setScrollX(5);
        input.setScrollY(5);
        input.setSingleLine();
        input.setMaxEms(10);
        // The length filter caps the text at 20 characters, however it is entered.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The field cannot take focus, so its text can only change from code.
        input.setFocusable(false);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        input.setBackgroundColor(Color.TRANSPARENT);

        ImageButton puteye = new ImageButton(context);
        puteye.setId(1073741826);
        // Resets the shared show-password flag each time the screen is built, so every new screen
        // starts with the flag false.
        KeyBoardConsts.isShowPassword = false;
        InputStream inputStream3 = null;
        try {
            inputStream3 = context.getAssets().open("MsspClient/icons/keyboard/show_password.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawsee = Drawable.createFromStream(inputStream3, null);
        puteye.setScaleType(ImageView.ScaleType.FIT_CENTER);
        puteye.setBackground(drawsee);
        // Field and eye button are 60% and 8% of the width, 648 + 86 = 734 px on a 1080 screen,
        // which matches the 68% underline added below.
        inputre.addView(input, (int) (0.6 * dWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        inputre.addView(puteye, (int) (0.08 * dWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        View xihua = new View(context);
        xihua.setBackgroundColor(KeyBoardConsts.greyColor);
        inputlod.addView(inputre);
        // A 2 px grey underline under the field and eye button.
        inputlod.addView(xihua, (int) (0.68 * dWidth), 2);
        // Height 0 with weights 1 and 2 split the 384 px card into a 128 px header and a 256 px
        // input area.
        inputParent.addView(inflogo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputParent.addView(inputlod, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));

        input_view.addView(inputParent);
        keyboard.addView(input_view);
        // The keyboards take the remaining 40% of the display height, so input area and keyboard
        // together use the full screen height.
        int p = (int) (dHeight * 0.4);

        LinearLayout safeKeyFull = LayoutUtil.getFullKeyboardLayout(context, width, p, padding);
        LinearLayout safeKeyNum = LayoutUtil.getNumKeyboardLayout(context, width, p, padding);

        keyboard.addView(safeKeyFull);
        keyboard.addView(safeKeyNum);

        return keyboard;
    }

    /**
     * Builds a five-row letter keyboard, hidden at first. Its 26 character keys have consecutive
     * ids from 805437440; rows 1 to 3 have six keys each, the fourth row has the 123 switch, four
     * keys and delete, and the last row has shift, four keys and Done. Rows are added in the order
     * line1, line2, line3, line5, line4. Each row weighs 1, so on a 768 px keyboard every row is
     * about 153 px.
     */
    private static LinearLayout getFullKeyboardLayout(Context context, int width, int p, int padding) {
        LinearLayout safeKeyFull = new LinearLayout(context);
        safeKeyFull.setId(805306368);
        safeKeyFull.setLayoutParams(new LinearLayout.LayoutParams(width, p));
        safeKeyFull.setBackgroundColor(KeyBoardConsts.greyColor);
        safeKeyFull.setGravity(Gravity.CENTER);
        safeKeyFull.setOrientation(LinearLayout.VERTICAL);
        safeKeyFull.setVisibility(View.GONE);

        // Width 0 with weight 1 gives every key in a six-key row an equal share. On a 1080 screen
        // that is 180 px minus 6 px margins on each side, so 168 px of key. One params object is
        // shared by all keys, so changing it would change every key.
        LinearLayout.LayoutParams fullRowlayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        fullRowlayoutParams.setMargins(padding, padding, padding, padding);
        LinearLayout line1 = getKeyArea(context);

        for (int i = 0; i < 6; i++) {
            int id = 805437440 + i;
            Button safeKey = getSafeButton(context, id);
            // String.valueOf on a map lookup returns the text "null" when the id has no entry, so
            // each id here needs an entry in characterMap.
            safeKey.setText(String.valueOf(KeyBoardConsts.characterMap.get(id)));
            setButtonBackground(safeKey, Color.parseColor("#D2D2D2"));
            line1.addView(safeKey, fullRowlayoutParams);
        }

        safeKeyFull.addView(line1, new LinearLayout.LayoutParams(width, 0, 1));

        LinearLayout line2 = getKeyArea(context);

        for (int i = 0; i < 6; i++) {
            int id = 805437446 + i;
            Button safeKey = getSafeButton(context, id);
            safeKey.setText(String.valueOf(KeyBoardConsts.characterMap.get(id)));
            setButtonBackground(safeKey, Color.parseColor("#D2D2D2"));
            line2.addView(safeKey, fullRowlayoutParams);
        }

        safeKeyFull.addView(line2, new LinearLayout.LayoutParams(width, 0, 1));

        LinearLayout line3 = getKeyArea(context);

        for (int i = 0; i < 6; i++) {
            int id = 805437452 + i;
            Button safeKey = getSafeButton(context, id);
            safeKey.setText(String.valueOf(KeyBoardConsts.characterMap.get(id)));
            setButtonBackground(safeKey, Color.parseColor("#D2D2D2"));
            line3.addView(safeKey, fullRowlayoutParams);
        }

        safeKeyFull.addView(line3, new LinearLayout.LayoutParams(width, 0, 1));
        LinearLayout line5 = getKeyArea(context);

        // Switches to the numeric keyboard; it gets a smaller 16 sp label so "123" fits the key.
        Button btn_label_change_number = getSafeButton(context, 805306376);
        btn_label_change_number.setText("123");
        btn_label_change_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setButtonBackground(btn_label_change_number, Color.parseColor("#D2D2D2"));
        line5.addView(btn_label_change_number, fullRowlayoutParams);


        // Ids continue from 805437458 after the three six-key rows (3 × 6 = 18 keys) and stop at
        // 805437461.
        for (int i = 0; i < 4; i++) {
            int id = 805437458 + i;
            Button safeKey = getSafeButton(context, id);
            safeKey.setText(String.valueOf(KeyBoardConsts.characterMap.get(id)));
            setButtonBackground(safeKey, Color.parseColor("#D2D2D2"));
            line5.addView(safeKey, fullRowlayoutParams);
        }

        ImageButton keyboardDelBtn = new ImageButton(context);
        keyboardDelBtn.setId(805306372);

        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable2.setColor(Color.WHITE);
        drawable2.setCornerRadius(15);
        drawable2.setStroke(1, Color.parseColor("#D2D2D2"));

        AssetManager asset = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = asset.open("MsspClient/icons/keyboard/delete.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawable = Drawable.createFromStream(inputStream, null);

        keyboardDelBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        keyboardDelBtn.setBackground(drawable2);
        keyboardDelBtn.setImageDrawable(drawable);
        // 50 px padding on every side shrinks the delete icon inside its rounded frame.
        keyboardDelBtn.setPadding(50, 50, 50, 50);
        line5.addView(keyboardDelBtn, fullRowlayoutParams);
        // line5 is added before line4, so it sits fourth and line4 is the bottom row.
        safeKeyFull.addView(line5, new LinearLayout.LayoutParams(width, 0, 1));

        LinearLayout line4 = getKeyArea(context);


        ImageButton btn_label_shift = new ImageButton(context);

        btn_label_shift.setId(805306371);
        InputStream inputStream1 = null;
        try {
            inputStream1 = context.getAssets().open("MsspClient/icons/keyboard/shiftlowercase.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawable1 = Drawable.createFromStream(inputStream1, null);
        btn_label_shift.setScaleType(ImageView.ScaleType.FIT_CENTER);
        btn_label_shift.setBackground(null);
        btn_label_shift.setImageDrawable(drawable1);
        // The shift key has no background, unlike the framed character keys next to it.
        line4.addView(btn_label_shift, fullRowlayoutParams);

        // The last four character ids, 805437462 to 805437465, so the full keyboard uses 26
        // consecutive ids.
        for (int i = 0; i < 4; i++) {
            int id = 805437462 + i;
            Button safeKey = getSafeButton(context, id);
            safeKey.setText(String.valueOf(KeyBoardConsts.characterMap.get(id)));
            setButtonBackground(safeKey, Color.parseColor("#D2D2D2"));
            line4.addView(safeKey, fullRowlayoutParams);
        }

        // Done uses a green fill and white text instead of the white style from
        // setButtonBackground.
        final Button confirm = getSafeButton(context, 805306373);

        GradientDrawable drawable5 = new GradientDrawable();
        drawable5.setShape(GradientDrawable.RECTANGLE);
        drawable5.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable5.setColor(Color.parseColor("#70C7B4"));
        drawable5.setCornerRadius(15);
        drawable5.setStroke(1, Color.parseColor("#D2D2D2"));
        confirm.setBackground(drawable5);
        confirm.setTextColor(Color.WHITE);
        confirm.setText("完成");
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        line4.addView(confirm, fullRowlayoutParams);

        safeKeyFull.addView(line4, new LinearLayout.LayoutParams(width, 0, 1));
        return safeKeyFull;
    }

    /**
     * Builds the numeric keyboard, visible at first, as a grid on the left and a column of action
     * keys on the right, with widths in a 3:1 ratio. On a 1080x768 keyboard the left side is 810
     * px with four rows of 192 px. The right side is 270 px, split into delete 192, ABC 192 and
     * Done 384 px.
     */
    private static LinearLayout getNumKeyboardLayout(Context context, int width, int p, int padding) {
        LinearLayout safeKeyNum = new LinearLayout(context);
        safeKeyNum.setId(268435456);
        safeKeyNum.setLayoutParams(new LinearLayout.LayoutParams(width, p));
        safeKeyNum.setBackgroundColor(KeyBoardConsts.greyColor);
        safeKeyNum.setGravity(Gravity.CENTER);
        safeKeyNum.setOrientation(LinearLayout.HORIZONTAL);
        safeKeyNum.setVisibility(View.VISIBLE);

        // One shared weight-1 params object, so the three keys of a row split it equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(padding, padding, padding, padding);

        LinearLayout leftLay = new LinearLayout(context);
        // Weights 3 and 1 split the keyboard width, giving the grid three quarters and the action
        // column one quarter.
        leftLay.setLayoutParams(new LinearLayout.LayoutParams(0, p, 3));
        leftLay.setGravity(Gravity.CENTER);
        leftLay.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tipMessageLay1 = getKeyArea(context);

        // Digit keys use ids 805371905 to 805371914 with labels from fullBoardNumMap; a missing
        // entry shows as "null".
        for (int i = 0; i < 3; i++) {
            int id = 805371905 + i;
            Button safeKey = getSafeButton(context, id);
            safeKey.setText(String.valueOf(KeyBoardConsts.fullBoardNumMap.get(id)));
            setButtonBackground(safeKey, Color.parseColor("#D2D2D2"));
            tipMessageLay1.addView(safeKey, layoutParams);
        }

        leftLay.addView(tipMessageLay1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout tipMessageLay2 = getKeyArea(context);

        for (int i = 0; i < 3; i++) {
            int id = 805371908 + i;
            Button safeKey = getSafeButton(context, id);
            safeKey.setText(String.valueOf(KeyBoardConsts.fullBoardNumMap.get(id)));
            setButtonBackground(safeKey, Color.parseColor("#D2D2D2"));
            tipMessageLay2.addView(safeKey, layoutParams);
        }


        leftLay.addView(tipMessageLay2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tipMessageLay3 = getKeyArea(context);

        for (int i = 0; i < 3; i++) {
            int id = 805371911 + i;
            Button safeKey = getSafeButton(context, id);
            safeKey.setText(String.valueOf(KeyBoardConsts.fullBoardNumMap.get(id)));
            setButtonBackground(safeKey, Color.parseColor("#D2D2D2"));
            tipMessageLay3.addView(safeKey, layoutParams);
        }


        leftLay.addView(tipMessageLay3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tipMessageLay4 = getKeyArea(context);


        // The only key in the bottom row, so with weight 1 it fills the row's full width.
        Button zeroBtn = getSafeButton(context, 805371914);
        zeroBtn.setText(String.valueOf(KeyBoardConsts.fullBoardNumMap.get(805371914)));
        setButtonBackground(zeroBtn, Color.parseColor("#D2D2D2"));

        tipMessageLay4.addView(zeroBtn, layoutParams);
        leftLay.addView(tipMessageLay4, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout rightlay = new LinearLayout(context);
        // The action column is added without params, so these weight-1 params set earlier decide
        // its size.
        rightlay.setLayoutParams(new LinearLayout.LayoutParams(0, p, 1));
        rightlay.setGravity(Gravity.CENTER);
        rightlay.setOrientation(LinearLayout.VERTICAL);
        ImageButton keyboardDelBtn = new ImageButton(context);
        keyboardDelBtn.setId(268501002);

        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable2.setColor(Color.WHITE);
        drawable2.setCornerRadius(15);
        drawable2.setStroke(1, Color.parseColor("#A8B2BA"));

        AssetManager asset = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = asset.open("MsspClient/icons/keyboard/delete.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawable = Drawable.createFromStream(inputStream, null);

        // The numeric delete key uses CENTER_CROP and a different border colour from the one on
        // the full keyboard.
        keyboardDelBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        keyboardDelBtn.setBackground(drawable2);
        keyboardDelBtn.setImageDrawable(drawable);
        // 110 px padding leaves the icon small within the tall delete key.
        keyboardDelBtn.setPadding(110, 110, 110, 110);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        layoutParams1.setMargins(padding, padding, padding, padding);
        rightlay.addView(keyboardDelBtn, layoutParams1);
        Button changeQwerty = getSafeButton(context, 268501004);
        changeQwerty.setText("ABC");
        setButtonBackground(changeQwerty, Color.parseColor("#D2D2D2"));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        layoutParams2.setMargins(padding, padding, padding, padding);
        rightlay.addView(changeQwerty, layoutParams2);
        Button confirm = getSafeButton(context, 268501003);
        GradientDrawable drawable5 = new GradientDrawable();
        drawable5.setShape(GradientDrawable.RECTANGLE);
        drawable5.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable5.setColor(Color.parseColor("#70C7B4"));
        drawable5.setCornerRadius(15);
        drawable5.setStroke(1, Color.parseColor("#D2D2D2"));
        confirm.setBackground(drawable5);
        confirm.setTextColor(Color.WHITE);
        confirm.setText("完成");
        // Weight 2 against 1 and 1 makes Done half the height of the column.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2);
        layoutParams4.setMargins(padding, padding, padding, padding);
        rightlay.addView(confirm, layoutParams4);
        // Added without params, so leftLay and rightlay keep the weighted params set on them
        // above.
        safeKeyNum.addView(leftLay);
        safeKeyNum.addView(rightlay);
        return safeKeyNum;
    }

    /**
     * Makes a button with the given id, a white background, centred blue 18 sp text and no label.
     * The keyboard builders then set the text and replace the background.
     */
    public static Button getSafeButton(Context context, int id) {
        Button button = new Button(context);
        button.setId(id);
        button.setBackgroundColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xff0073c8);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return button;
    }
}
