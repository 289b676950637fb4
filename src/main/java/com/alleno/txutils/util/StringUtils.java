/*
 * Static string helpers for null-like text, JSON pretty-printing, digit and phone-number checks,
 * masking and query-string splitting; no method keeps state between calls.
 */
package com.alleno.txutils.util;

import android.text.TextUtils;

import java.util.HashMap;

public class StringUtils {

    private static int sampleCount;
    private static int maxSampleCount;
    /**
     * Largest values with 1 to 9 digits, then Integer.MAX_VALUE so every int matches some entry.
     */
    private static final int[] digitLimits = {
            9, 99, 999, 9999, 99999, 999999, 9999999,
            99999999, 999999999, Integer.MAX_VALUE
    };

    /**
     * 判断NULL值，并且转成空字符串
     *
     */
    public static String nullToEmpty(String str) {
        // Treats the literal text "null" the same as an empty value.
        return !TextUtils.isEmpty(str) && !"null".equals(str) ? str : "";

    }

    /**
     * 格式化json字符串
     *
     */
    public static  String formatJson(String jsonStr) {
        // level counts open braces and brackets minus closed ones and sets how many tabs begin
        // each new line.
        int level = 0;
        StringBuffer jsonForMatStr = new StringBuffer();
        for (int i = 0; i < jsonStr.length(); i++) {
            char c = jsonStr.charAt(i);
            // Testing level > 0 first also keeps charAt off the empty buffer at the start.
            if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                jsonForMatStr.append(indent(level));
            }
            // Quotes are not tracked, so braces or commas inside string values also break lines;
            // e.g. {"a":[1,2]} becomes six lines: {, tab "a":[, two tabs 1,, two tabs 2, tab ], }.
            switch (c) {
                case '{':
                case '[':
                    jsonForMatStr.append(c + "\n");
                    level++;
                    break;
                case ',':
                    jsonForMatStr.append(c + "\n");
                    break;
                case '}':
                case ']':
                    jsonForMatStr.append("\n");
                    level--;
                    jsonForMatStr.append(indent(level));
                    jsonForMatStr.append(c);
                    break;
                default:
                    jsonForMatStr.append(c);
                    break;
            }
        }
        return jsonForMatStr.toString();

    }

    private static  String indent(int number) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < number; i++) {
            sb.append("\t");
        }
        return sb.toString();
    }

    //判断是否是11位纯数字的手机号码
    public static boolean isPhoneNumber(String phoneNumber){

        return !TextUtils.isEmpty(phoneNumber)&&phoneNumber.length() == 11&&isAllDigits(phoneNumber);
    }

    public static boolean isBlank(String strValue) {
        // Only plain spaces are stripped, so a tab-only string is not blank here, unlike
        // isBlankOrNull.
        return TextUtils.isEmpty(strValue) || (TextUtils.isEmpty(strValue.replace(" ", "")));
    }

    public static String nullToDash(String nullStr) {
        return !TextUtils.isEmpty(nullStr) && !"null".equals(nullStr) ? nullStr : "--";
    }


    public static int digitCount(int number) {
        // Returns one plus the index of the first limit at or above the number, e.g. 1234 passes
        // 9, 99 and 999 and stops at 9999, giving 4; zero and negatives give 1.
        for (int i = 0; i < digitLimits.length; i++) {
            if (number <= digitLimits[i]) {
                return i + 1;
            }
        }

        return 0;
    }



    public static boolean isRepeatedChar(String password) {
        // An empty string throws StringIndexOutOfBoundsException here.
        char firstPasswordChar = password.charAt(0);
        // Every copy of the first char becomes a space, so trimming leaves nothing only when all
        // chars matched, e.g. "aaaa" gives true and "aaab" false.
        String replacePassWord = password.replace(firstPasswordChar, ' ');
        if (replacePassWord.trim().length() == 0)
            return true;
        return false;
    }


    //判断是否是纯数字
    public static boolean isAllDigits(String phoneNumber) {
        // Scans from the end; an empty string gives true, and Character.isDigit also accepts
        // non-ASCII digits.
        int size = phoneNumber.length();
        while (--size >= 0) {
            char user = phoneNumber.charAt(size);
            if (!Character.isDigit(user)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBlankOrNull(String str) {
        if (str != null) {
            int strLen;
            // null, "", "null" in any case, and all-whitespace strings all reach the final true.
            if ((strLen = str.length()) != 0 && !str.equalsIgnoreCase("null")) {
                for (int i = 0; i < strLen; ++i) {
                    if (!Character.isWhitespace(str.charAt(i))) {
                        return false;
                    }
                }
            }
        }

        return true;
    }


    public static String maskMiddle(String content) {
        if (!TextUtils.isEmpty(content)) {
            int length = content.length();
            // Strings of 8 or fewer chars come back unchanged; longer ones keep 4 chars at each
            // end, e.g. "13812345678" becomes "1381****5678".
            if (length > 8) {
                content = content.substring(0, 4) + "****" + content.substring(length - 4);
            }
        }
        return content;
    }

    public static HashMap<String, String> parseQuery(String querys) {
        HashMap<String, String> map = new HashMap<>();
        try {
        if (!TextUtils.isEmpty(querys)) {
            String queryParam;
            // Parses the text after the first '?'; a string with no '?' or ending in '?' is parsed
            // whole.
            if(querys.contains("?") && !querys.endsWith("?")){
                 queryParam = querys.substring(querys.indexOf("?") + 1);
            }else {
                queryParam = querys;
            }


            if (queryParam.contains("&")) {
                String[] queryArr = queryParam.split("&");
                for (String item : queryArr) {
                    // Only items splitting into exactly two parts are kept, so "a=" and "a=b=c"
                    // are dropped; e.g. "x?a=1&b=2" gives {a=1, b=2}, and a repeated key keeps its
                    // last value.
                    String[] params = item.split("=");
                    if (2 == params.length) {
                        map.put(params[0], params[1]);
                    }
                }
            } else {
                String[] params = queryParam.split("=");
                if (2 == params.length) {
                    map.put(params[0], params[1]);
                }
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }
}
