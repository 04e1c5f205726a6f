/*
 * Encrypts and decrypts short strings with AES under a 16-byte key kept in the app's no-backup
 * files folder, creating that key on first use. Both encrypt and decrypt load the key through
 * key() on every call. Text encrypted before the key file was lost can no longer be decrypted, and
 * decrypt returns "" for it. encrypt wraps any failure in a RuntimeException, while decrypt logs
 * failures.
 */
package com.obletix.sanshi.util;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.obletix.sanshi.app.AppManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 记住密码用的可逆加密（AES，结果为Base64文本）。密钥每次安装随机生成，存在不备份的私有目录
 */
public final class CipherUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private CipherUtil() {
    }

    /**
     * Synchronized so that two first calls cannot each write a different random key, which would
     * leave earlier ciphertext undecryptable.
     */
    private static synchronized SecretKeySpec key() throws IOException {
        File file = new File(ContextCompat.getNoBackupFilesDir(AppManager.getInstance()), "cipher.key");
        byte[] key = new byte[16];
        if (!file.exists()) {
            new SecureRandom().nextBytes(key);
            FileOutputStream out = new FileOutputStream(file);
            out.write(key);
            out.close();
        } else {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            // readFully needs at least 16 bytes in the file; a shorter file throws EOFException
            // out of key().
            in.readFully(key);
            in.close();
        }
        return new SecretKeySpec(key, "AES");
    }

    public static String encrypt(String text) {
        if (text == null) {
            text = "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // NO_WRAP keeps the Base64 text on one line, matching the NO_WRAP decode in decrypt.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 空串或无法解密的文本返回""
     */
    public static String decrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
