/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. Each call rebuilds the key from the key string and creates its own Cipher, so
 * the class keeps no state between calls. decrypt reverses encrypt only with the same key string
 * and the same IV.
 */
package com.prisano.qbicycle.net;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

  private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

  /**
   * Description 根据键值进行加密
   *
   * @param data 加密字符串
   * @param key 加密键
   */
  public static String encrypt(String key, String data) throws Exception {
    try {
      // DESKeySpec uses only the first 8 bytes of the key's UTF-8 encoding and throws
      // InvalidKeyException when fewer than 8 are present.
      DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
      // 一个 SecretKeyFactory 对象，用于将 DESKeySpec 对象转换成 SecretKey 对象
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey securekey = keyFactory.generateSecret(dks);
      // Cipher 对象实际完成加密操作
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      IvParameterSpec iv = new IvParameterSpec("".getBytes("UTF-8"));
      cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
      // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks; decrypt decodes with
      // the same flag.
      data = Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")),
          0);
      return data;
    } catch (Exception e) {
      // Any failure, from key parsing to padding, is rethrown as a plain Exception that keeps the
      // original as its cause.
      throw new Exception(e);
    }
  }

  /**
   * Description 根据键值进行解密
   *
   * @param data 加密字符串
   * @param key 解密键
   */
  public static String decrypt(String key, String data) throws Exception {
    try {
      // decrypt encodes the key and decodes the plaintext with the platform default charset rather
      // than naming UTF-8. It mirrors encrypt only where that default is UTF-8, as it is on
      // Android.
      byte[] buf = Base64.decode(data, 0);
      // DESKeySpec对象
      DESKeySpec dks = new DESKeySpec(key.getBytes());
      // 一个 SecretKeyFactory 对象，用于将 DESKeySpec 对象转换成 SecretKey 对象
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey securekey = keyFactory.generateSecret(dks);

      // Cipher 对象实际完成解密操作
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      IvParameterSpec iv = new IvParameterSpec("".getBytes());
      cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
      data = new String(cipher.doFinal(buf));
      return data;
    } catch (Exception e) {
      throw new Exception(e);
    }
  }

}
