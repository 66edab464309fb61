/*
 * Derives a root key string and keeps it in a static field. createRootPwd picks a seed file: a
 * 512-byte random file in a "cer" folder under the app's files directory, created once, or the
 * bundled asset if that fails. It then reads that file three times, for a 16-hex-character prefix,
 * a CRC32 checksum and a 16-byte salt. The checksum is XORed into a constant, joined to the
 * prefix, and hashed with PBKDF2-HMAC-SHA1 into uppercase hex. path and isFilePath are set by
 * createRootPwd and read by every helper, so the helpers depend on it having run first.
 */
package com.huawei.netecosolar.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

@SuppressLint("DefaultLocale")
public final class RootCryptUtils {

    private static final String HEX_CHAR = "ABCDEF0123456789";

    /**
     * Relative path inside the app assets; replaced by an absolute file path once the random file
     * is available.
     */
    private static String path = "aes/root_info.dat";

    private static String newPropertiesPath = "";

    private static boolean isFilePath;

    private static int pbkdf2Length = 256;

    private static String pbkdf2WithHmacSha1 = "PBKDF2WithHmacSHA1";

    private static String firstRootKey = "0000000000000000";

    /**
     * Null until createRootPwd has run.
     */
    private static String rootKey;

    private RootCryptUtils() {
    }

    /**
     * Example: with a checksum of "1234ABCD", "FFFFFFFF" XOR "1234ABCD" gives "EDCB5432". That
     * result is XORed with firstRootKey, and the prefix read from the seed file is placed in front
     * before hashing.
     */
    public static void createRootPwd(Context context) {
        if (creatRootFile(context)) {
            path = newPropertiesPath + File.separator + "root_info.dat";
            isFilePath = true;
        } else {
            path = "aes/root_info.dat";
            isFilePath = false;
        }

        String con0 = "FFFFFFFF";
        String con1 = getExtraCharacter(context);
        String crc32 = getCrc32StringValue(context);
        if (crc32 != null && !"".equals(crc32)) {
            con0 = stringXor(con0, crc32);
        }
        con0 = con1 + stringXor(con0, firstRootKey);
        String rootKey = encryptPBKDF2(con0, context);
        setRootKey(rootKey);
    }

    /**
     * An existing file is kept unchanged, so the derived key stays the same across runs. A new
     * file gets 512 random bytes. The result is false when the files directory is missing, the
     * folder cannot be made, or writing fails.
     */
    private static boolean creatRootFile(Context context) {
        boolean flag = false;
        FileOutputStream fos = null;
        File folder;
        try {
            folder = context.getFilesDir();
            if (folder == null) {
                return false;
            }
            newPropertiesPath = folder.getCanonicalPath() + File.separator + "cer";
            folder = new File(newPropertiesPath);
            if (!folder.exists()) {
                if (!folder.mkdirs())
                {
                    return false;
                }
            }
            File file = CheckFileUtils.getFile(newPropertiesPath + File.separator + "root_info.dat");
            if (file.exists()) {
                return true;
            }
            fos = new FileOutputStream(file, true);
            fos.write(getSecureRandom(512));
            flag = true;
        } catch (IOException e) {
            return flag;
        } finally {
            FileUtils.closeStream(fos);
        }
        return flag;
    }

    private static byte[] getSecureRandom(int len) {

        byte[] buff = new byte[len];
        SecureRandom sr;
        try {
            sr = SecureRandom.getInstance("SHA1PRNG");
            sr.nextBytes(buff);
        } catch (NoSuchAlgorithmException e) {
        }
        return buff;
    }

    /**
     * Reads one byte at a time, uppercases it, and keeps it only if it appears in HEX_CHAR,
     * stopping at 16 characters or end of file. The result can be shorter than 16; for example,
     * the bytes "a1zB" give "A1B". Null on an open or read error.
     */
    private static String getExtraCharacter(Context context) {

        int byteref = 0;
        InputStream in = null;
        try {
            if (!isFilePath) {
                in = context.getResources().getAssets().open(path);
            } else {
                in = new FileInputStream(new File(path));
            }
        } catch (IOException e1) {
            return null;
        }
        StringBuffer strBuffer = new StringBuffer(20);
        try {
            if (in == null) {
                return strBuffer.toString();
            }
            byte[] buf = new byte[1];

            while (strBuffer.length() < 16 && (byteref = in.read(buf)) != -1) {
                String str = new String(buf, "utf-8").toUpperCase();
                if (HEX_CHAR.indexOf(str) != -1) {
                    strBuffer.append(str);
                }
            }

        } catch (FileNotFoundException e1) {
            return null;
        } catch (IOException e1) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                }
            }
        }
        return strBuffer.toString();
    }

    /**
     * Streams the whole file through a CheckedInputStream in 1 MiB chunks. The CRC is returned as
     * lowercase hex without leading zeros, or a fixed fallback string if reading fails.
     */
    private static String getCrc32StringValue(Context context) {

        InputStream in = null;
        try {
            if (!isFilePath) {
                in = context.getResources().getAssets().open(path);
            } else {
                in = new FileInputStream(new File(path));

            }
        } catch (IOException e1) {
            return null;
        }
        CRC32 crc = null;
        CheckedInputStream input = null;
        try {
            crc = new CRC32();
            int BUFFER_SIZE = 1024 * 1024;
            byte[] buf = new byte[BUFFER_SIZE];
            int byteref = 0;
            input = new CheckedInputStream(in, crc);
            while ((byteref = input.read(buf, 0, buf.length)) != -1) {
                // reading through the stream updates the checksum
            }

        } catch (IOException e) {
            return Long.toHexString(99999999);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                }
            }

        }

        return Long.toHexString(crc.getValue());
    }

    /**
     * Both strings are parsed as hex BigIntegers, so each must be non-empty valid hex. The XOR
     * result gets leading zeros when it is shorter than 8 digits and is then uppercased.
     */
    private static String stringXor(String str1, String str2) {
        BigInteger op1 = new BigInteger(str1, 16);
        BigInteger op2 = new BigInteger(str2, 16);
        str1 = op1.xor(op2).toString(16);
        if (str1.length() < 8) {
            for (int i = 0; i < 8 - str1.length(); i++) {
                str1 = "0" + str1;
            }
        }
        return str1.toUpperCase();
    }

    private static String encryptPBKDF2(String pwd, Context context) {

        char[] chars = pwd.toCharArray();
        try {

            // 50000 iterations and a 256-bit output give 32 bytes, which become 64 hex characters.
            PBEKeySpec spec = new PBEKeySpec(chars, getSalt(context), 50000, pbkdf2Length);
            SecretKeyFactory factory = null;
            factory = SecretKeyFactory.getInstance(pbkdf2WithHmacSha1);
            byte[] bs = factory.generateSecret(spec).getEncoded();
            return toHex(bs).toUpperCase();

        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (InvalidKeySpecException e) {
            return null;
        }

    }

    /**
     * The unsigned BigInteger drops leading zero bytes, so zeros are added back to reach two
     * characters per byte; for example, the byte 0x0A gives "a", padded to "0a".
     */
    private static String toHex(byte[] bytes) {
        BigInteger bi = new BigInteger(1, bytes);
        String hex = bi.toString(16);
        int paddingLength = (bytes.length * 2) - hex.length();
        if (paddingLength > 0) {
            return String.format("%0" + paddingLength + "d", 0) + hex;
        } else {
            return hex;
        }
    }

    /**
     * The salt is the first 16 bytes of the seed file. Null when the file cannot be opened or
     * read.
     */
    private static byte[] getSalt(Context context) {

        InputStream in = null;
        try {
            if (!isFilePath) {
                in = context.getResources().getAssets().open(path);
            } else {
                in = new FileInputStream(new File(path));
            }
        } catch (IOException e1) {
            return null;
        }
        byte[] buf = new byte[16];
        int byteref = 0;
        try {
            if (in == null) {
                return buf;
            }
            if ((byteref = in.read(buf)) == 0) {
                return null;
            }
        } catch (IOException e1) {
            return null;
        } finally {
            FileUtils.closeStream(in);
        }
        return buf;
    }

    public static String getRootKey() {
        return rootKey;
    }

    public static void setRootKey(String rootKey) {
        RootCryptUtils.rootKey = rootKey;
    }

}
