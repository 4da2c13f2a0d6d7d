/*
 * Copies streams and deletes file trees. clearDirectory and deleteFile call each other:
 * clearDirectory deletes each child through deleteFile, and deleteFile empties a directory through
 * clearDirectory before deleting it. A whole tree is therefore removed depth first, while the
 * directory passed to clearDirectory is itself kept.
 */
package com.cytalin.face.livenessdetectorsdk.util;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();
    private static String baseDir = "";
    
    
    /**
     * copyStream
     * 
     * @param in
     *            input stream
     * @param out
     *            output stream
     * @return copy length
     * @throws IOException
     *             IOException
     */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        long length = 0;
        // Reads in 4096-byte chunks and adds the count each read actually returned, so 10000 bytes
        // might arrive as 4096, 4096 and 1808 and return 10000. Neither stream is closed here.
        byte[] buffer = new byte[0x1000];
        while (true) {
            int bytes = in.read(buffer);
            if (-1 == bytes) {
                break;
            }
            out.write(buffer, 0, bytes);
            length += bytes;
        }
        return length;
    }

    /**
     * clearDirectory
     * 
     * @param directory
     *            the directory to clear
     * @throws IOException
     *             IO Error
     */
    public static void clearDirectory(File directory) throws IOException {
        if (!directory.exists()) {
            String message = directory + " does not exist";
            throw new IllegalArgumentException(message);
        }

        if (!directory.isDirectory()) {
            String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        }

        File[] files = directory.listFiles();
        // listFiles returns null on an I/O or permission failure, and that case is reported as an
        // IOException.
        if (files == null) {
            throw new IOException("Failed to list contents of " + directory);
        }

        for (File file : files) {
            deleteFile(file);
        }
    }

    /**
     * deleteFile
     * 
     * @param file
     *            delete file
     * @throws IOException
     *             IO Error
     */
    public static void deleteFile(File file) throws IOException {
        if (file.isDirectory()) {
            clearDirectory(file);
            file.delete();
        } else {
            // Existence is read before the delete so that a failed delete can be told apart: a
            // missing file gives FileNotFoundException and an existing one gives IOException.
            boolean isExists = file.exists();
            boolean isDeleted = file.delete();
            if (!isDeleted) {
                if (!isExists) {
                    throw new FileNotFoundException("File does not exist: " + file);
                } else {
                    String message = "Unable to delete file: " + file;
                    throw new IOException(message);
                }
            }
        }
    }

    
}
