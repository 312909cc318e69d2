/*
 * Produces the MD5 digest of a string as lowercase hexadecimal text, with bytesToHexString doing
 * the byte-to-text step.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.utilsForDownloader;

import java.security.MessageDigest;

public class MD5Util {
    /**
     *将字节数组转换成16进制字符串的形式
     * @param bytes 要转换字节数组对象
     * @return 转换结果
     */
    public static String bytesToHexString(byte[] bytes){
        StringBuilder stringBuilder = new StringBuilder();
        if(bytes == null || bytes.length <= 0){
            return "";
        }
        for (final byte d : bytes) {
            // Masking with 0xFF keeps negative bytes from sign-extending: byte -1 becomes 255 and
            // prints as "ff" rather than "ffffffff".
            int v = d & 0xFF;
            String hex = Integer.toHexString(v);
            // A value below 16 yields one hex digit, so 0x0A gives "a" and is padded to "0a";
            // every byte thus gives two characters and an MD5 digest gives 32.
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    /**
     * 获取MD5加密后的字符串
     * @param str 要加密的字符串
     * @return 加密后的结果
     */
    public static String getMD5ByStr(String str){
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that charset
            // for non-ASCII text; a null str throws inside the try and the method returns "".
            messageDigest.update(str.getBytes());
            return bytesToHexString(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
