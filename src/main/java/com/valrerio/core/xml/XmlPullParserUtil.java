/*
 * Streams Xml through the XmlPull API. Private factories build namespace-aware parsers and
 * serializers, and public overloads attach them to an input stream, a string, an output stream or
 * a writer. The goStartTag, goEndTag and text readers move an already positioned parser forward.
 * The tag walkers delegate to goTag, which loops on parser.next() while tagCondition says to
 * continue. It returns the event type where it stopped: either the wanted type (and name, when
 * given) or END_DOCUMENT. Every reader moves the shared parser forward, so callers must order
 * their calls to match the document, and caught exceptions are passed to
 * DataNewDebug.throwToolkitException before the method returns null or -1.
 */
package com.valrerio.core.xml;

import com.valrerio.core.sys.DataNewDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.Writer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * 使用XmlPullParser结合本类的方法可以快速地流式读取或写入Xml文档；本类里面的方法所有的
 * parser指的都是XmlPullParser类的实例对象，创建的解析器和序列化器都启用了命名空间处理。
 */
public final class XmlPullParserUtil {

    private XmlPullParserUtil() {

    }

    /**
     * 创建一个配置好的XmlPullParser标准实例对象
     */
    private static XmlPullParser createXmlParser() {
        XmlPullParser parser;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace processing makes getNamespace() report the element's URI, which
            // XName.isCurrentNode compares for qualified names.
            factory.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser = factory.newPullParser();
        } catch (XmlPullParserException ex) {
            DataNewDebug.throwToolkitException("创建XmlPullParser出错", ex, null);
            return null;
        }

        return parser;
    }

    /**
     * 创造一个配置好的XmlSerializer对象
     */
    private static XmlSerializer createXmlSerializer() {
        XmlSerializer serializer;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            serializer = factory.newSerializer();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            DataNewDebug.throwToolkitException("创建XmlSerializer出错", e, null);
            return null;
        }

        return serializer;
    }

    /**
     * 从当前节点开始往下迭代，直到遇到指定的tagFlag或文档结束
     */
    private static int goTag(XmlPullParser parser, int tagFlag) {
        int eventType;
        try {
            // The current event is tested before advancing, so a parser already on tagFlag is
            // returned unmoved; two goStartTag calls in a row stay on the same tag.
            eventType = parser.getEventType();
            while (tagCondition(parser, tagFlag, eventType)) {
                eventType = parser.next();// 向下迭代下一个节点
            }
        } catch (Exception e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
            // -1 matches no XmlPullParser event constant.
            return -1;
        }

        return eventType;
    }

    /**
     * 从当前节点开始往下迭代，直到遇到指定名称的tagFlag节点或文档结束
     */
    private static int goTag(XmlPullParser parser, XName name, int tagFlag) {
        int eventType;
        try {
            eventType = parser.getEventType();
            // 如果指定的节点名字为null则不迭代，直接返回当前的节点类型
            if (name == null) {
                return eventType;
            }

            // Only the first event of the wanted type whose name also matches stops the walk. From
            // START_TAG a in "<a><b/></a>", goEndTag with name a passes END_TAG b and stops at
            // END_TAG a. In "<a><a></a></a>" it stops at the inner end tag.
            while (tagCondition(parser, name, tagFlag, eventType)) {
                eventType = parser.next();// 向下迭代下一个节点
            }
        } catch (Exception e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
            return -1;
        }

        return eventType;
    }

    /**
     * 返回是否需要继续迭代，即当前节点既不是文档结束也不是想要的节点类型
     */
    private static boolean tagCondition(XmlPullParser parser, int tagFlag, int eventType) {
        return !(eventType == XmlPullParser.END_DOCUMENT || eventType == tagFlag);
    }

    /**
     * 返回是否需要继续迭代，还会进一步判断当前节点是否是我们指定的节点名字
     */
    private static boolean tagCondition(XmlPullParser parser, XName name, int tagFlag, int eventType) {
        // The && short-circuits, so the name is checked only on the wanted event type.
        return !(eventType == XmlPullParser.END_DOCUMENT || (eventType == tagFlag && name.isCurrentNode(parser)));
    }

    /**
     * 创建一个已经设置好流的XmlSerializer对象
     */
    public static XmlSerializer createSerializer(OutputStream stream, String encoding) {
        DataNewDebug.assertArgumentNull(stream, "stream", null);
        DataNewDebug.assertArgumentNullOrEmpty(encoding, "encoding", null);

        try {
            XmlSerializer serializer = XmlPullParserUtil.createXmlSerializer();
            // Only the output is attached; starting the document and any writing are left to the
            // caller.
            serializer.setOutput(stream, encoding);
            return serializer;
        } catch (IllegalArgumentException e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
        } catch (IllegalStateException e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
        } catch (IOException e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
        }

        // Reached only after a caught exception was reported.
        return null;
    }

    /**
     * 创建一个已经设置好流的XmlSerializer对象
     */
    public static XmlSerializer createSerializer(Writer writer) {
        DataNewDebug.assertArgumentNull(writer, "writer", null);

        try {
            XmlSerializer serializer = XmlPullParserUtil.createXmlSerializer();
            serializer.setOutput(writer);
            return serializer;
        } catch (IllegalArgumentException e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
        } catch (IllegalStateException e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
        } catch (IOException e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
        }

        return null;
    }

    /**
     * 从输入流创建一个XmlPullParser对象默认使用UTF8作为流的编码
     */
    public static XmlPullParser createXmlParser(InputStream stream) {
        return createXmlParser(stream, "UTF8");
    }

    /**
     * 从输入流按指定编码创建一个XmlPullParser对象
     */
    public static XmlPullParser createXmlParser(InputStream stream, String encoding) {
        DataNewDebug.assertArgumentNull(stream, "stream", null);
        DataNewDebug.assertArgumentNullOrEmpty(encoding, "encoding", null);

        XmlPullParser parser;
        try {
            parser = createXmlParser();
            parser.setInput(stream, encoding);
        } catch (XmlPullParserException e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
            return null;
        }

        return parser;
    }

    /**
     * 从Xml字符串创建一个XmlPullParser对象
     */
    public static XmlPullParser createXmlParser(String xml) {
        DataNewDebug.assertArgumentNullOrEmpty(xml, "xml", null);
        XmlPullParser parser = createXmlParser();
        // A Reader supplies characters that are already decoded, so this overload needs no
        // encoding.
        StringReader reader = new StringReader(xml);
        try {
            parser.setInput(reader);
        } catch (XmlPullParserException e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
            return null;
        }

        return parser;
    }

    /**
     * 获取Xml节点的文本内容，当前节点必须是指定名称的开始标签，否则返回null；
     * 会一直遍历到该名称的结束标签或文档结束才退出。
     * 
     * @param parser
     *            要查找的Xml的读取器。如果当前节点不是期望节点，则返回null
     * @param tagName
     *            要查找的节点的元素名字
     * @return 返回找到的节点的文本，如果没有找到则返回null
     */
    public static String getTagText(XmlPullParser parser, XName tagName) {
        DataNewDebug.assertArgumentNull(parser, "parser", null);
        DataNewDebug.assertArgumentNull(tagName, "tagName", null);
        StringBuffer buffer = new StringBuffer();
        try {
            int eventType = parser.getEventType();
            // Unless the parser sits on the START_TAG of tagName, null is returned and the parser
            // is not moved. At END_DOCUMENT this check passes and the loop below does not run, so
            // "" is returned instead.
            if (tagCondition(parser, tagName, XmlPullParser.START_TAG, eventType)) {
                return null;
            }

            // 寻找内容
            while (tagCondition(parser, tagName, XmlPullParser.END_TAG, eventType)) {
                if (eventType == XmlPullParser.TEXT) {
                    buffer.append(parser.getText());
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
            return null;
        }

        return buffer.toString();
    }

    /**
     * 获取Xml节点的文本内容，如果没有查到对应的节点则返回空字符串""。
     * 
     * @param parser
     *            要查找的Xml的读取器
     * @param tagName
     *            要查找的节点的元素名字
     * @return 返回找到的节点的文本，如果没有找到则返回空字符串""
     */
    public static String getText(XmlPullParser parser, XName tagName) {
        DataNewDebug.assertArgumentNull(parser, "parser", null);
        DataNewDebug.assertArgumentNull(tagName, "tagName", null);
        String temp = getTagText(parser, tagName);
        // The null returned when the parser is not on the start tag becomes "".
        return temp == null ? "" : temp;

    }

    /**
     * 一直迭代下去查找结束tag元素。如果一个都没有找到，那么就会返回END_DOCUMENT类型。
     */
    public static int goEndTag(XmlPullParser parser) {
        DataNewDebug.assertArgumentNull(parser, "parser", null);
        // Stops at the first END_TAG of any element, which may belong to a child rather than the
        // current element.
        return goTag(parser, XmlPullParser.END_TAG);
    }

    /**
     * 一直迭代下去查找指定名称的结束tag元素，直到找到为止，如果一个都没有找到，那么就会返回END_DOCUMENT类型。
     * 
     * @param parser
     *            遍历parser读取器
     * @param tagName
     *            要查找的节点的元素名字
     * @return 返回当前节点类型，如果遍历到头了也没有找到则返回END_DOCUMENT标志
     */
    public static int goEndTag(XmlPullParser parser, XName tagName) {
        DataNewDebug.assertArgumentNull(parser, "parser", null);
        DataNewDebug.assertArgumentNull(tagName, "tagName", null);
        return goTag(parser, tagName, XmlPullParser.END_TAG);
    }

    /**
     * 一直迭代下去查找开始tag元素。如果一个都没有找到，那么就会返回END_DOCUMENT类型。
     */
    public static int goStartTag(XmlPullParser parser) {
        DataNewDebug.assertArgumentNull(parser, "parser", null);
        // Stops at the next START_TAG of any element, or stays put if the parser is already on
        // one.
        return goTag(parser, XmlPullParser.START_TAG);
    }

    /**
     * 一直迭代下去查找指定名称的开始tag元素，直到找到为止，如果一个都没有找到，那么就会返回END_DOCUMENT类型。
     * 
     * @param parser
     *            遍历parser读取器
     * @param tagName
     *            要查找的节点的元素名字
     * @return 返回当前节点类型，如果遍历到头了也没有找到则返回END_DOCUMENT标志
     */
    public static int goStartTag(XmlPullParser parser, XName tagName) {
        DataNewDebug.assertArgumentNull(parser, "parser", null);
        DataNewDebug.assertArgumentNull(tagName, "tagName", null);
        // Looks for a START_TAG whose name matches; END_TAG and other events of that name are
        // skipped.
        return goTag(parser, tagName, XmlPullParser.START_TAG);
    }
}
