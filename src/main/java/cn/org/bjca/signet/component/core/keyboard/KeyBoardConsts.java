/*
 * Holds the integer IDs of keyboard keys and views, the colours, the shared shift and
 * password-visibility flags, and three lookup maps from key ID to typed character. The maps start
 * empty. initSafeMap fills them by adding a running index to the first ID of each key run. For
 * that to work, the IDs in each run must stay consecutive and in the same order as the character
 * arrays. The flags are plain mutable statics shared by every keyboard in the process.
 */
package cn.org.bjca.signet.component.core.keyboard;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * 键盘常用信息类
 */

public class KeyBoardConsts {

    //密码输入框显示或隐藏状态文案
    public static String KEYBOARD_SHOW_FALSE = "false";
    public static String KEYBOARD_SHOW_TRUE = "true";
    //全键盘按键ID
    public final static int full_id_kb = 0x30000000;
    /**
     * Full keyboard IDs all begin with 0x30: controls use 0x300000xx, digits 0x300100xx and
     * letters 0x300200xx, which keeps the three groups from colliding.
     */
    public final static int full_id_input = 0x30000002;
    public final static int full_id_btn_shift = 0x30000003;
    public final static int full_id_btn_del = 0x30000004;
    public final static int full_id_btn_confirm = 0x30000005;
    public final static int full_id_btn_forget = 0x30000006;
    public final static int full_id_logo = 0x30000007;
    public final static int full_id_btn_closed = 0x30000009;

    public final static int full_id_btn_1 = 0x30010001;
    public final static int full_id_btn_2 = 0x30010002;
    public final static int full_id_btn_3 = 0x30010003;
    public final static int full_id_btn_4 = 0x30010004;
    public final static int full_id_btn_5 = 0x30010005;
    public final static int full_id_btn_6 = 0x30010006;
    public final static int full_id_btn_7 = 0x30010007;
    public final static int full_id_btn_8 = 0x30010008;
    public final static int full_id_btn_9 = 0x30010009;
    /**
     * Zero follows nine at 0x3001000A, so the digit run 0x30010001 to 0x3001000A is in keyboard
     * order 1 to 9 then 0, matching the num array in initSafeMap.
     */
    public final static int full_id_btn_0 = 0x3001000A;

    public final static int full_id_btn_q = 0x30020000;
    public final static int full_id_btn_w = 0x30020001;
    public final static int full_id_btn_e = 0x30020002;
    public final static int full_id_btn_r = 0x30020003;
    public final static int full_id_btn_t = 0x30020004;
    public final static int full_id_btn_y = 0x30020005;
    public final static int full_id_btn_u = 0x30020006;
    public final static int full_id_btn_i = 0x30020007;
    public final static int full_id_btn_o = 0x30020008;
    public final static int full_id_btn_p = 0x30020009;

    /**
     * Letter IDs continue one 0x3002 run across the rows: q is 0x30020000, a is 0x3002000A (index
     * 10) and m is 0x30020019 (index 25), the last slot initSafeMap fills.
     */
    public final static int full_id_btn_a = 0x3002000A;
    public final static int full_id_btn_s = 0x3002000B;
    public final static int full_id_btn_d = 0x3002000C;
    public final static int full_id_btn_f = 0x3002000D;
    public final static int full_id_btn_g = 0x3002000E;
    public final static int full_id_btn_h = 0x3002000F;
    public final static int full_id_btn_j = 0x30020010;
    public final static int full_id_btn_k = 0x30020011;
    public final static int full_id_btn_l = 0x30020012;

    public final static int full_id_btn_z = 0x30020013;
    public final static int full_id_btn_x = 0x30020014;
    public final static int full_id_btn_c = 0x30020015;
    public final static int full_id_btn_v = 0x30020016;
    public final static int full_id_btn_b = 0x30020017;
    public final static int full_id_btn_n = 0x30020018;
    public final static int full_id_btn_m = 0x30020019;

    public final static int full_id_123 = 0x30000008;

    public final static int full_id_tv_privacy = 0x30000010;

    //数字按键ID
    public final static int num_id_kb = 0x10000000;
    public final static int num_id_btn_del = 0x1001000A;
    public final static int num_id_btn_confirm = 0x1001000B;
    public final static int num_id_btn_adc = 0x1001000C;

    //单层密码键盘
    public final static int kb_input_id_back = 0x40000001;
    public final static int kb_input_id_show = 0x40000002;

    public final static int kb_id_title = 0x20000000;
    public final static int kb_id_btn_back = 0x20002000;
    public final static int kb_id_btn_confirm = 0x20002001;
    public final static int kb_id_btn_del = 0x20002002;
    public final static int kb_id_first_btn = 0x20001001;
    public final static int kb_id_second_btn = 0x20001002;
    public final static int kb_id_third_btn = 0x20001003;
    public final static int kb_id_forth_btn = 0x20001004;
    public final static int kb_id_fifth_btn = 0x20001005;
    public final static int kb_id_sixth_btn = 0x20001006;
    public final static int kb_id_seventh_btn = 0x20001007;
    public final static int kb_id_eighth_btn = 0x20001008;
    public final static int kb_id_ninth_btn = 0x20001009;
    /**
     * Digit keys of the single-layer keyboard run from 0x20001000 to 0x20001009 with zero first,
     * so initSafeMap derives each character as '0' plus the ID offset.
     */
    public final static int kb_id_zeroth_btn = 0x20001000;
    public final static int kb_id_btn_pwd = 0x20000004;

    public final static int kb_id_edt_first = 0x21000000;
    public final static int kb_id_edt_second = 0x21000001;
    public final static int kb_id_edt_third = 0x21000002;
    public final static int kb_id_edt_forth = 0x21000003;
    public final static int kb_id_edt_fifth = 0x21000004;
    public final static int kb_id_edt_sixth = 0x21000005;

    public final static int kb_id_area_number = 0x20030005;
    public final static int kb_id_area_del = 0x20030006;
    public final static int kb_id_area_back = 0x20030007;


    //键盘字母
    public final static Map<Integer, Character> characterMap = new HashMap<>();
    //全键数字
    public final static Map<Integer, Character> fullBoardNumMap = new HashMap<>();
    //数字键值
    public final static Map<Integer, Character> numBoardMap = new HashMap<>();

    //是否为大写
    public static boolean isUpper = false;
    //是否显示密码点
    public static boolean isShowPassword = false;

    public final static int whiteColor = 0xFFFFFFFF;
    public final static int greyColor = Color.parseColor("#E9E9E9");
    /**
     * Eight-digit colour strings are parsed as alpha followed by RGB, so this background has alpha
     * 0x99 and is partly transparent.
     */
    public final static int keyboardBg = Color.parseColor("#997C7C7C");
    public final static int btndownColor = Color.parseColor("#EEEEEE");

    //初始化按键ID与字符的映射
    public static void initSafeMap() {

        // Calling this again only puts the same keys and values a second time, so repeated
        // initialisation adds no entries.
        char[] num = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
        for (int index = 0; index < 10; index++) {
            // Example: at index 3 this stores '3' under 0x20001003 (kb_id_third_btn) and '4' under
            // 0x30010004 (full_id_btn_4).
            numBoardMap.put(index + kb_id_zeroth_btn, (char) ('0' + index));
            fullBoardNumMap.put(index + full_id_btn_1, num[index]);
        }

        char[] chact = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p',
                'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l',
                'z', 'x', 'c', 'v', 'b', 'n', 'm'};
        for (int index = 0; index < 26; index++) {
            // Index 19 lands on 0x30020013, which is full_id_btn_z, where the third row of chact
            // begins.
            characterMap.put(index + full_id_btn_q, chact[index]);
        }
    }


}
