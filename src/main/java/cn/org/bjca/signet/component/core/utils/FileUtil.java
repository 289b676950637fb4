/*
 * Writes a byte array to a path, replacing any existing file, and closes the stream even when the
 * write fails.
 */
package cn.org.bjca.signet.component.core.utils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtil {

    public static void writeByteArrayToFile(byte[] data, String filePath) throws IOException {
        FileOutputStream out = new FileOutputStream(filePath);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
