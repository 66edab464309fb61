/*
 * Validates a path string with two regex passes after NFKC normalization, then builds a File only
 * if both pass and the File's path equals the input. isSafePath rejects strings with "..", or with
 * a slash or backslash next to one or two dots. checkFile rejects any character outside the REG
 * whitelist. getFile chains both checks and turns every rejection, and any IOException, into
 * FileNotFoundException.
 */
package com.huawei.netecosolar.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件路径安全检查
 */
public final class CheckFileUtils {
    
    private CheckFileUtils(){
        
    }
    /**
     * 正则检测特殊字符
     */
    public static final String REG = "^[-=\\[\\];\\',./ ~!@#$%^&*()_+\"{}|:<>?0-9A-Za-z\\u4e00-\\u9fa5]+$";

    /**
     * 需要排除的正则表达式（../ ，/../ ， ..../ , \.\.\ ） \\..[/\\\\]
     */
    private static final Pattern PATTERN = Pattern
            .compile("(.*([/\\\\]{1}[\\.\\.]{1,2}|[\\.\\.]{1,2}[/\\\\]{1}|\\.\\.).*|\\.)");

    /**
     * 返回已检查的文件路径
     * 
     * @param path
     * @return
     * @throws FileNotFoundException
     */
    public static File getFile(String path) throws FileNotFoundException {
        try {
            if (!isSafePath(path)) {
                throw new FileNotFoundException("FileNotFoundException: File path has problem!");
            }

            String filePath = checkFile(path);
            if (filePath == null) {
                throw new FileNotFoundException("FileNotFoundException: File path has problem!");
            }

            File file = new File(filePath);
            // checkFile returns the NFKC form, so this rejects input whose normalized form
            // differs, and any path that File rewrites, such as one with a doubled or trailing
            // separator.
            if (file == null || !file.getPath().equals(path)) {
                throw new FileNotFoundException("FileNotFoundException: File path has problem!");
            }

            return file;
        } catch (IOException e) {
            throw new FileNotFoundException("FileNotFoundException: File path has problem!");
        }
    }

    /**
     * isSafePath 检查路径是否安全
     * 
     * @param filePath 规格化filePath
     * @return boolean
     */
    public static boolean isSafePath(String filePath) {
        // Normalizes first, so compatibility forms such as a fullwidth full stop fold into ASCII
        // "." before matching.
        filePath = Normalizer.normalize(filePath, Normalizer.Form.NFKC);

        Matcher matcher = PATTERN.matcher(filePath);
        // matches() needs the whole string to fit; the leading and trailing .* let "..", or a
        // slash next to dots, sit anywhere.
        return !matcher.matches();
    }

    /**
     * checkFile 验证文件路径
     * 
     * @param filePath 文件路径
     * @return String 规格化后的文件路径，非法文件路径时返回null
     */
    public static String checkFile(String filePath) {
        filePath = Normalizer.normalize(filePath, Normalizer.Form.NFKC);

        Pattern regPattern = Pattern.compile(REG);
        Matcher matcher = regPattern.matcher(filePath);
        return matcher.matches() ? filePath : null;

    }
}
