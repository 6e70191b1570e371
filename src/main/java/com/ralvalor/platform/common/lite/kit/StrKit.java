package com.ralvalor.platform.common.lite.kit;

/**
 * 字符串工具类
 */
public final class StrKit {

    /**
     * 判断字符串是否为空白
     * <li>适用场景：参数和系统属性的判空</li>
     *
     * @param str 待判断的字符串
     * @return true-为null、空串或只含空白字符 false-含有非空白字符
     */
    public static boolean isBlank(String str) {
        return null == str || str.trim().isEmpty();
    }
}
