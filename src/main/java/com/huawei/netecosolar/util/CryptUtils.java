/*
 * Stores a password in "cer/<name>.properties" under the app files directory, encrypted with
 * AES/CBC/PKCS5 under two levels of keys. writeNewP12Key makes a random 16-digit IV and a random
 * working key. It encrypts the working key under the root key from RootCryptUtils and the password
 * under the working key, then writes both as hex together with the IV. getScerets reads the file
 * and undoes both layers. The IV sits in the static aesIv, which the two-argument encrypt and
 * decrypt read, so they need setAesIv, getScerets or writeNewP12Key to run first.
 */
package com.huawei.netecosolar.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 证书配置文件加解密工具
 *
 */
public final class CryptUtils {
    /**
     * Property key for the hex ciphertext of the working key.
     */
    public static final String WORKING_AES_KEY = "WORKING_AES_KEY";
    /**
     * Property key for the hex ciphertext of the password itself.
     */
    public static final String P12_KEY = "P12_KEY";
    /**
     * Property key for the 16-digit IV, which is stored as plain text.
     */
    public static final String AES_IV = "AES_IV";
    public static final String AES_NAME = "AES_NAME";
    private static final String ALGORITHM = "AES";
    /**
     * Hex digit table for toByte: a character's index is its value, e.g. 'B' is 11.
     */
    private static final String NUM = "0123456789ABCDEF";
    private static final String UTF = "utf-8";
    private static String copyright = "Copyright © Example Vendor";
    /**
     * Shared IV string. setAesIv, getScerets and writeNewP12Key set it, and the two-argument
     * doCrypt reads it, so it stays null until one of them runs.
     */
    private static String aesIv;

    private CryptUtils() {

    }

    public static String getAesIv() {
        return aesIv;
    }

    public static void setAesIv(String aesIv) {
        CryptUtils.aesIv = aesIv;
    }

    /**
     * 解密
     *
     * @param encryptString 加密后转十六进制字符串
     * @param key MK
     * @return 解密后byte[]
     */
    public static byte[] decrypt(byte[] encryptString, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException,
            BadPaddingException, InvalidAlgorithmParameterException, UnsupportedEncodingException {
        // key is hex text, so the key has half as many bytes as characters, e.g. 32 characters
        // give 16 bytes; the IV comes from the shared aesIv.
        byte[] raw = hexStringToByte(key);
        return doCrypt(encryptString, raw, Cipher.DECRYPT_MODE);
    }

    /**
     * 加密
     *
     * @param content 转化成二进制的p12密码
     * @param key MK
     * @return 转十六进制字符串
     */
    public static byte[] encrypt(byte[] content, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, UnsupportedEncodingException {
        // Same hex decoding as decrypt; the IV is again the shared aesIv.
        byte[] raw = hexStringToByte(key);
        return doCrypt(content, raw, Cipher.ENCRYPT_MODE);
    }

    /**
     * 加解密
     *
     * @param encryptString 密文
     * @param key AES Key
     * @param mIvkey iv
     * @return 明文
     */
    public static byte[] decrypt(byte[] encryptString, String key, String mIvkey)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, UnsupportedEncodingException {

        // Same as the two-argument decrypt, except that the IV comes from mIvkey rather than the
        // shared field.
        byte[] raw = hexStringToByte(key);
        return doCrypt(encryptString, raw, mIvkey, Cipher.DECRYPT_MODE);
    }

    /**
     * 加解密
     *
     * @param content 明文
     * @param key AES Key
     * @param mIvkey iv
     * @return 密文
     */
    public static byte[] encrypt(byte[] content, String key, String mIvkey)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, UnsupportedEncodingException {
        // Hex-decodes the key as in the two-argument encrypt; the caller supplies the IV string.
        byte[] raw = hexStringToByte(key);

        return doCrypt(content, raw, mIvkey, Cipher.ENCRYPT_MODE);
    }

    /**
     * 加密，解密
     *
     * @param content 内容
     * @param keyByte Key
     * @param iVKey iv
     * @param crypMode 类型
     * @return 加解密后的byte[]
     */
    private static byte[] doCrypt(byte[] content, byte[] keyByte, String iVKey, int crypMode)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException,
            UnsupportedEncodingException {
        // 生成带有密钥的类对象
        SecretKeySpec keySpec = new SecretKeySpec(keyByte, ALGORITHM);
        // 生成带有密钥和偏移量的类对象
        IvParameterSpec ivParam = new IvParameterSpec(iVKey.getBytes(UTF));
        // 生成带有所有信息的密码类对象
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // 进行初始化以及工作模式确定
        cipher.init(crypMode, keySpec, ivParam);
        //对数据进行加解密
        byte[] encryptStringBytes = cipher.doFinal(content);
        return encryptStringBytes;
    }

    /**
     * 加密，解密
     *
     * @param content 内容
     * @param keyByte Key
     * @param crypMode 类型
     * @return 加解密后的byte[]
     */
    private static byte[] doCrypt(byte[] content, byte[] keyByte, int crypMode)
            throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, UnsupportedEncodingException {
        // 生成带有密钥的类对象
        SecretKeySpec keySpec = new SecretKeySpec(keyByte, ALGORITHM);
        // 生成带有所有信息的密码类对象
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // 进行初始化以及工作模式确定
        IvParameterSpec ivp = new IvParameterSpec(aesIv.getBytes(UTF));
        // The IV is the UTF-8 bytes of aesIv, and CBC needs exactly 16; a 16-digit string from
        // getSecureRandomIv gives 16, one byte per digit. A null aesIv throws NullPointerException
        // on the previous line.
        cipher.init(crypMode, keySpec, ivp);
        //对数据进行加解密
        byte[] encryptStringBytes = cipher.doFinal(content);
        return encryptStringBytes;
    }

    /**
     * An instance method, unlike the rest of the class. It gets a 128-bit key from a KeyGenerator
     * seeded with key's bytes and encrypts with no padding. content's byte length must therefore
     * be a multiple of 16, or doFinal throws IllegalBlockSizeException.
     */
    public byte[] encryptByAes(String content, String key) throws Exception {
        SecretKey secretKey;
        SecretKeySpec secretKeySpec;
        Cipher cipher = Cipher.getInstance("AES_128/ECB/NoPadding");
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128, new SecureRandom(key.getBytes()));
        secretKey = keyGenerator.generateKey();
        byte[] enCodeFormat = secretKey.getEncoded();
        secretKeySpec = new SecretKeySpec(enCodeFormat, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] result = cipher.doFinal(content.getBytes());
        return result;
    }

    /**
     * 16进制转byte
     *
     * @param hexString String
     * @return byte[]
     */
    public static byte[] hexStringToByte(String hexString) {
        // Null in gives null out.
        if (null == hexString) {
            return null;
        }
        // Odd-length input drops its last character: "ABC" gives the single byte 0xAB.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        char[] achar = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // E.g. "7F": 7 << 4 is 0x70, OR 0x0F gives 0x7F. A non-hex character gives index -1,
            // with all bits set, and raises no exception.
            int temp = (toByte(achar[pos]) << 4);
            result[i] = (byte) (temp | toByte(achar[pos + 1]));
        }
        return result;
    }

    private static byte toByte(char c) {
        // Upper-cases first, so "ab" and "AB" decode the same.
        int i = NUM.indexOf(Character.toUpperCase(c));
        return (byte) i;
    }

    /**
     * byte转16进制
     *
     * @param data byte[]
     * @return String
     */
    public static final String bytesToHexString(byte[] data) {
        if (null == data) {
            return null;
        }

        // The capacity is only a hint; the output grows to two characters per byte.
        StringBuffer buffer = new StringBuffer(data.length);
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xff turns a negative byte such as -1 into 255, written "ff" rather
            // than "ffffffff".
            String hex = Integer.toHexString(0xff & data[i]);
            if (hex.length() < 2) {
                // Pads single-digit values with a zero, e.g. 0x0A gives "0A".
                buffer.append(0);
            }
            buffer.append(hex.toUpperCase(Locale.getDefault()));
        }
        return buffer.toString();
    }

    /**
     * 读取并解密保存的密码
     *
     * @param context
     * @param sercetsFile 配置文件名
     * @return 解密后的密码，失败时返回空串
     */
    public static String getScerets(Context context, String sercetsFile) {
        Properties prop = new Properties();
        FileInputStream fileInputStream = null;
        try {
            File fileParent = context.getFilesDir();
            if (fileParent == null){
                return "";
            }
            // The file lives in a "cer" subdirectory of the internal files directory; this method
            // does not create that directory.
            File dirPath = new File(fileParent.getCanonicalPath() + File.separator + "cer");
            File file = new File(dirPath, sercetsFile + ".properties");
            if (file.exists()) {
                // Makes sure a root key exists before it is needed to decrypt the working key.
                if(StringUtils.isNullSting(RootCryptUtils.getRootKey())){
                    RootCryptUtils.createRootPwd(context);
                }
                fileInputStream = new FileInputStream(file);
                prop.load(fileInputStream);
                // The IV read here also replaces the shared aesIv, which the second-layer decrypt
                // below relies on.
                aesIv = prop.getProperty(CryptUtils.AES_IV);
                String mmWork = prop.getProperty(CryptUtils.WORKING_AES_KEY);
                String mRea = prop.getProperty(CryptUtils.P12_KEY);
                // If any of the three properties is missing, the result is an empty string.
                if (StringUtils.isNullSting(aesIv) || StringUtils.isNullSting(mmWork)
                    || StringUtils.isNullSting(mRea)) {
                    return "";
                }
                // First layer: the root key and the stored IV decrypt the working key back to its
                // hex text.
                String aesKey =
                        new String(CryptUtils.decrypt(CryptUtils.hexStringToByte(mmWork), RootCryptUtils.getRootKey(), aesIv),
                                "utf-8");
                // Second layer: the working key's hex text serves as the key, and the IV is again
                // the shared aesIv set above.
                byte[] securedValue = CryptUtils.decrypt(CryptUtils.hexStringToByte(mRea), aesKey);
                return new String(securedValue, "utf-8");

            }
        } catch (IOException e) {
          //Nothing to do
        } catch (InvalidKeyException e) {
          //Nothing to do
        } catch (NoSuchAlgorithmException e) {
          //Nothing to do
        } catch (IllegalBlockSizeException e) {
          //Nothing to do
        } catch (NoSuchPaddingException e) {
          //Nothing to do
        } catch (BadPaddingException e) {
          //Nothing to do
        } catch (InvalidAlgorithmParameterException e) {
          //Nothing to do
        } finally {
            // Clears the loaded properties on every exit, including the early returns.
            prop.clear();
            closeStream(fileInputStream);
        }

        // Reached when the file does not exist or any caught step threw.
        return "";
    }

    /**
     * 删除保存的密码配置文件
     *
     * @param context
     * @param sercetsFile 配置文件名
     */
    public static void clearSceretsData(Context context,String sercetsFile) {
        try {
            File fileParent = context.getFilesDir();
            if (fileParent == null){
                return;
            }
            File file = new File(new File(fileParent.getCanonicalPath() + File.separator + "cer"), sercetsFile + ".properties");
            // A missing file and a failed delete both end silently; the method returns nothing.
            if (file.exists() && file.delete()) {
                return;
            }
        } catch (IOException e) {
            //Nothing to do
        }
    }

    /**
     * 加密并保存新的p12密码
     *
     * @param newp12
     * @param context
     * @param sercetsFile 配置文件名
     * @return 是否保存成功
     */
    public static boolean writeNewP12Key(String newp12, Context context, String sercetsFile) {
        PrintStream printStream = null;

        // Creates a root key, if there is none, before the working key is encrypted under it.
        if(StringUtils.isNullSting(RootCryptUtils.getRootKey())){
            RootCryptUtils.createRootPwd(context);
        }
        try {
            byte[] p12Byte = newp12.getBytes(UTF);

            // A new IV for each save. It also goes into the shared field, so getAesIv() below
            // returns the same value and both layers use one IV.
            aesIv = getSecureRandomIv();
            // Working key: 32 random bytes as uppercase hex text. That text is also the key string
            // passed to encrypt, which hex-decodes it back to bytes.
            String aesName = StringUtils.toHex(getSecureRandom()).toUpperCase(Locale.getDefault());
            byte[] mmworkingByte = aesName.getBytes(UTF);

            // Layer one: the working key's text, as UTF-8 bytes, encrypted under the root key.
            String aesKeyStr = bytesToHexString(CryptUtils.encrypt(mmworkingByte, RootCryptUtils.getRootKey(), aesIv));
            String p12Str = bytesToHexString(CryptUtils.encrypt(p12Byte, aesName, getAesIv()));

            // Holds the three values getScerets needs; the IV is stored unencrypted.
            Properties prop = new Properties();
            prop.setProperty(P12_KEY, p12Str);
            prop.setProperty(WORKING_AES_KEY, aesKeyStr);
            prop.setProperty(AES_IV, aesIv);

            File fileParent = context.getFilesDir();
            if (fileParent == null){
                return false;
            }
            // The directory is not created here; if it is missing, PrintStream throws
            // FileNotFoundException, an IOException, and false is returned.
            File dirPath = new File(fileParent.getCanonicalPath() + File.separator + "cer");

            File file = new File(dirPath, sercetsFile + ".properties");
            printStream = new PrintStream(file, "UTF-8");
            prop.store(printStream, copyright);
            return true;
        } catch (InvalidKeyException e) {
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        } catch (NoSuchPaddingException e) {
            return false;
        } catch (IllegalBlockSizeException e) {
            return false;
        } catch (BadPaddingException e) {
            return false;
        } catch (InvalidAlgorithmParameterException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            // Runs after the return value is chosen, so the stream is closed on success and on
            // failure.
            closeStream(printStream);
        }
    }

    /**
     * get iv random
     *
     * @return 16位数字组成的iv
     */
    public static String getSecureRandomIv() {
        StringBuffer sb = new StringBuffer(20);
        // Each append adds one decimal digit, so the loop runs exactly 16 times and yields a
        // 16-byte IV.
        while (sb.length() < 16) {
            sb.append(new SecureRandom().nextInt(10));
        }

        return sb.toString();
    }

    private static byte[] getSecureRandom() {
        SecureRandom sr = null;
        byte[] seed = new byte[32];
        try {
            // On NoSuchAlgorithmException the array is returned as allocated, unfilled.
            sr = SecureRandom.getInstance("SHA1PRNG");
            sr.nextBytes(seed);
        } catch (NoSuchAlgorithmException e) {
           // Nothing to do
        }
        return seed;
    }



    private static void closeStream(Closeable stream) {
        // Accepts null, so finally blocks can call it even when the stream never opened.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
              //Nothing to do
            }
        }
    }
}
