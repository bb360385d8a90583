package com.valrerio.core.sys;

/**
 * 文件路径的位置，可以是相对路径的位置，也可以是绝对路径的位置
 */
public enum FilePathPosition
{
    /**
     * 应用程序路径
     */
    Application,
    /**
     * Xml配置文件路径
     */
    Xml,
    /**
     * 错误文件路径位置
     */
    Error,
    /**
     * 绝对路径
     */
    AbsolutePath,
}
