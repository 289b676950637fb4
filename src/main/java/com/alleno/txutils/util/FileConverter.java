/*
 * Builds an insertion-ordered map describing a file: name, absolute path, length, MIME type
 * guessed from the extension, and the full contents as Base64.
 */
package com.alleno.txutils.util;

import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件转换：给 H5 的文件对象 {name, path, size, type, base64}
 */
public class FileConverter {

    public static class Converter {

        public static Map<String, Object> convert(File file) {
            Map<String, Object> map = new LinkedHashMap<>();
            // The extension is the text after the last dot, e.g. "a.tar.gz" gives "gz"; a name
            // without a dot gives "", which the MIME lookup may map to null.
            String ext = file.getName().lastIndexOf('.') >= 0 ? file.getName().substring(file.getName().lastIndexOf('.') + 1) : "";
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            map.put("name", file.getName());
            map.put("path", file.getAbsolutePath());
            map.put("size", file.length());
            map.put("type", type);
            try (FileInputStream in = new FileInputStream(file)) {
                // The whole file is held in memory; the loop repeats because read can return fewer
                // bytes than requested.
                byte[] bytes = new byte[(int) file.length()];
                int off = 0;
                int len;
                while (off < bytes.length && (len = in.read(bytes, off, bytes.length - off)) != -1) {
                    off += len;
                }
                map.put("base64", Base64.encodeToString(bytes, Base64.NO_WRAP));
            } catch (IOException e) {
                // On a read failure the map is still returned with its other four keys but no
                // base64 entry.
                e.printStackTrace();
            }
            return map;
        }
    }
}
