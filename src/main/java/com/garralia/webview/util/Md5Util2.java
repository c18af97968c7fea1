/*
 * Returns the MD5 digest of a byte array as 32 lowercase hex characters, or null if any exception
 * occurs.
 */
package com.garralia.webview.util;

public class Md5Util2 {
    private Md5Util2() {

    }

    public final static String md5(byte[] bytes) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
                'e', 'f'};//用来将字节转换成 16 进制表示的字符
        try {
            //信息摘要
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(bytes);
            byte tmp[] = md.digest();// MD5 的计算结果是一个 128 位的长整数，用字节表示就是 16 个字节
            char[] str = new char[16 * 2];//每个字节用 16 进制表示的话，使用2个字符，所以表示成 16 进制需要 32 个字符

            //将摘要中每个字节转化为 16 进制
            int k = 0; 
            for (int i = 0; i < 16; i++) { 
                byte byte0 = tmp[i];  
                // byte0 is sign-extended to int, but >>> binds tighter than &, so the mask keeps
                // only the high nibble: 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and
                // masks to 0xA, giving 'a'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
