package com.altevia.huanle.util;

import com.altevia.huanle.view.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a gesture as the SHA-1 of its cell numbers (row * 3 + column, in drawing order), so the
 * cache never holds the pattern itself.
 */
public class GestureEncoder {

    public static byte[] encodePattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] cells = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.Cell cell = pattern.get(i);
            cells[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(cells);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * False when either side is missing.
     */
    public static boolean matches(List<LockPatternView.Cell> pattern, byte[] stored) {
        if (pattern == null || stored == null) {
            return false;
        }
        return Arrays.equals(encodePattern(pattern), stored);
    }
}
