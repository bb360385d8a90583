/*
 * Splits a string into tokens that end at a chosen separator character or at whitespace, and can
 * optionally accept a token wrapped in a quote character. The constructor records the input and
 * skips leading whitespace. Each nextToken call reads one token, checks what follows it through
 * scanToNextToken, and records the token's start and length. getCurrentToken and isFoundSeparator
 * describe only the most recent nextToken call. Malformed input, such as a missing closing quote
 * or an empty token, is passed to DataNewDebug.throwToolkitException.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.DataNewDebug;

import java.text.MessageFormat;

public final class TokenizerHelper {
    //初始分析字符串
    private String strSource;
    //字符数组
    private char[] str;
    //引号字符
    private char quoteChar;
    //整理字符串的长度
    private int strLen;
    //当前标记开始的索引
    private int currentTokenIndex;
    //当前标记的长度
    private int currentTokenLength;
    //下一个字符将被索引到的位置
    private int charIndex;
    //分隔参数的字符。
    private char argSeparator;

    /**
     * 表示前一次搜索到果右侧有分隔符，如果遇到分隔符就设置为 true；否则设置为 false。
     */
    private boolean foundSeparator;

    /// <summary>
    /// 初始化 TokenizerHelper 类的新的实例。
    /// </summary>
    /// <param name="str">要解析的字符串。</param>
    /// <param name="quoteChar">引用字符。</param>
    /// <param name="separator">分隔符。</param>
    public TokenizerHelper(String str, char quoteChar, char separator) {
        this.initialize(str, quoteChar, separator);
    }

    private void initialize(String str, char quoteChar, char separator) {
        this.strSource = str;
        // A null string is treated as empty: strLen is 0, so the first nextToken returns false.
        this.str = str == null ? new char[0] : this.strSource.toCharArray();
        this.quoteChar = quoteChar;
        this.strLen = str == null ? 0 : str.length();
        this.currentTokenIndex = -1;
        this.argSeparator = separator;
        // charIndex starts at 0, and leading whitespace is skipped so that the first token begins
        // at a non-blank character.
        while (charIndex < strLen) {
            if (!Character.isWhitespace(str.charAt(charIndex))) {
                break;
            }
            charIndex++;
        }
    }

    /// <summary>
    /// 获得下一个标记。分隔符是新类的构造函数的分隔符。
    /// </summary>
    /// <returns>如果找到标记，返回真；否则，返回假。</returns>
    public boolean nextToken() {
        return nextToken(false);
    }

    /// <summary>
    /// 使用构造函数指定的分隔符获得下一个标记。
    /// </summary>
    /// <param name="allowQuotedToken">如果为真，允许引用标记。</param>
    /// <returns>如果找到标记，返回真；否则，返回假。</returns>
    public boolean nextToken(boolean allowQuotedToken) {
        return nextToken(allowQuotedToken, this.argSeparator);
    }

    /// <summary>
    /// 使用指定的分隔符获得下一个标记。
    /// </summary>
    /// <param name="allowQuotedToken">如果为真，允许引用标记。</param>
    /// <param name="separator">用于分析标记的分隔符。</param>
    /// <returns>如果找到标记，返回真；否则，返回假。</returns>
    private boolean nextToken(boolean allowQuotedToken, char separator) {
        // Clearing both fields first means that a false return leaves getCurrentToken returning
        // null and isFoundSeparator returning false.
        this.currentTokenIndex = -1;
        this.foundSeparator = false;
        if (this.charIndex >= strLen) {
            return false;
        }

        char ch = str[this.charIndex];
        //引号深度，大于 0 表示当前位于引号内
        int quoteDepth = 0;
        // Quoting applies only when the token's first character is the quote. The opening quote is
        // skipped, so it is never part of the token.
        if (allowQuotedToken && (ch == this.quoteChar)) {
            quoteDepth++;
            this.charIndex++;
        }

        int newTokenIndex = this.charIndex;
        int newTokenLength = 0;

        //循环字符直到遇到分隔符或空白，提取一个标记
        while (charIndex < strLen) {
            ch = str[this.charIndex];
            //位于引号内时，分隔符和空白都属于标记
            if (quoteDepth > 0) {
                // quoteDepth only ever holds 0 or 1, so the next quote character closes the token.
                // That quote is skipped and not counted, so with quote ' the input 'a, b' gives
                // the token a, b.
                if (ch == this.quoteChar) {
                    quoteDepth--;
                    if (quoteDepth == 0) {
                        //遇到右引号，跳过它
                        this.charIndex++;
                        break;
                    }
                }
                this.charIndex++;
                newTokenLength++;
            } else if (Character.isWhitespace(ch) || ch == separator) {
                if (ch == separator) {
                    this.foundSeparator = true;
                }
                break; //分隔符或空白结束当前标记
            } else {
                this.charIndex++;
                newTokenLength++;
            }
        }

        if (quoteDepth > 0) {
            //缺右引号
            DataNewDebug.throwToolkitException(MessageFormat.format("分析“{0}”时遇到缺少右引号的情况。", this.strSource), this);
        }

        // The token stops before any trailing whitespace or separator, and scanToNextToken then
        // consumes it. For "a, b" with ',' the first call yields a, sets foundSeparator and leaves
        // charIndex at b.
        this.scanToNextToken(separator);
        this.currentTokenIndex = newTokenIndex;
        this.currentTokenLength = newTokenLength;
        // A length of 0 arises from an empty quoted token, or from text that starts with the
        // separator, as in ",a".
        if (this.currentTokenLength < 1) {
            //一个空标记 
            this.throwEmptyToken();
        }

        return true;
    }

    /// <summary>
    /// 索引前进一格，直到一个非空白区域字符被发现。
    /// </summary>
    /// <param name="separator">用于检测该表记的分隔符。</param>
    private void scanToNextToken(char separator) {
        if (this.charIndex < this.strLen) {
            char ch = this.str[this.charIndex];
            // Only a separator or whitespace may follow a token. A closing quote followed by text,
            // as in 'a'b, is reported as extra data at that position.
            if (ch != separator && !Character.isWhitespace(ch)) {
                //一个额外的数据
                DataNewDebug.throwToolkitException(MessageFormat.format("分析“{1}”时在位置 {0} 处遇到额外数据。", Integer.valueOf(this.charIndex), this.strSource), this);
            }

            int separatorCount = 0;
            while (charIndex < strLen) {
                ch = str[this.charIndex];
                if (ch == separator) {
                    this.foundSeparator = true;
                    separatorCount++;
                    this.charIndex++;
                    // Two separators with only whitespace between them, as in "a,,b" or "a, ,b",
                    // mean there is an empty token between them.
                    if (separatorCount > 1) {
                        this.throwEmptyToken();
                    }
                    continue;
                }
                if (!Character.isWhitespace(ch)) {
                    break;
                }
                this.charIndex++;
            }

            // A separator followed only by whitespace up to the end, as in "a,", also means the
            // last token is missing.
            if ((separatorCount > 0) && (this.charIndex >= this.strLen)) {
                //一个空的令牌
                this.throwEmptyToken();
            }
        }
    }

    /// <summary>
    /// 引发一个异常，指示分析时遇到了一个空标记。
    /// </summary>
    private void throwEmptyToken() {
        DataNewDebug.throwToolkitException(MessageFormat.format("分析“{1}”时在位置 {0} 处遇到空标记", Integer.valueOf(this.charIndex), this.strSource), this);
    }

    /// <summary>
    /// 获取字符串的当前标记。 
    /// </summary>
    public String getCurrentToken() {
        // This is negative before any token has been read and after nextToken has returned false.
        if (this.currentTokenIndex < 0) {
            return null;
        }
        // The token is cut from the original string, so its start and length exclude any
        // surrounding quotes.
        return this.strSource.substring(this.currentTokenIndex, this.currentTokenIndex + this.currentTokenLength);
    }

    /// <summary>
    /// 获取一个值，该值表示前一次搜索到的标记右侧是否有分隔符。
    /// </summary>
    public final boolean isFoundSeparator() {
        return this.foundSeparator;
    }
}
