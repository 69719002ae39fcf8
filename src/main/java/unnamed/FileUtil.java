/*
 * Copies an input stream into a file in 8 KB chunks.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件
 */
public class FileUtil {

    // 把流写入文件，写完为 true
    public static boolean writeFile(InputStream in, File file) throws IOException {
        // The given stream and the file are both closed whether the copy ends or fails. An
        // IOException propagates, so this returns true only after a full copy and never returns
        // false.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
