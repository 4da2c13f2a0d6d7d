/*
 * Extracts every entry of a zip archive into a destination directory. Each entry's target path is
 * made canonical and checked against the canonical destination, and entries that would land
 * outside it are logged and skipped. Any exception is caught and logged, so unzip returns normally
 * even when the archive cannot be opened or a file cannot be written.
 */
package com.cytalin.face.livenessdetectorsdk.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
    private final static int BUFFER_SIZE = 2048;

    public static void unzip(String zipFilepath, String destDir) {
        try {
            LogUtil.info("ZipUtil","extract zip file: " + zipFilepath + ", to: " + destDir);
            File zipFile = new File(zipFilepath);
            ZipFile zf = new ZipFile(zipFile);
            try {
                (new File(destDir)).mkdir();
                // The trailing separator stops a sibling such as /data/out2 from passing the
                // prefix test when destDir is /data/out. Canonical paths resolve "..", so an entry
                // named ../x fails the test.
                String destDirPath = new File(destDir).getCanonicalPath() + File.separator;
                for (Enumeration entries = zf.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String zipEntryName = entry.getName();
                    File destFile = new File(destDir, zipEntryName);
                    if (!destFile.getCanonicalPath().startsWith(destDirPath)) {
                        LogUtil.info("ZipUtil", "skip zip entry outside of " + destDir + ": " + zipEntryName);
                        continue;
                    }
                    // Parents are created for every entry. A directory entry is created itself, and
                    // only file entries are copied.
                    destFile.getParentFile().mkdirs();
                    if (entry.isDirectory()) {
                        destFile.mkdirs();
                    } else {
                        // Nested finally blocks close the output file, the entry stream and the
                        // archive even when copying fails partway.
                        InputStream in = new BufferedInputStream(zf.getInputStream(entry));
                        try {
                            byte[] buffer = new byte[BUFFER_SIZE];
                            FileOutputStream fos = new FileOutputStream(destFile);
                            try {
                                BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER_SIZE);
                                int len = 0;
                                while ((len = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                                    bos.write(buffer, 0, len);
                                }
                                bos.flush();
                                bos.close();
                            } finally {
                                fos.close();
                            }
                        } finally {
                            in.close();
                        }
                    }
                }
            } finally {
                zf.close();
            }
        } catch (Exception e) {
            LogUtil.info("ZipUtil","ERROR: ", e);
        }
    }
}
