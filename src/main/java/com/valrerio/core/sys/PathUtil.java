package com.valrerio.core.sys;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class PathUtil {
    private PathUtil() {
    }

    /**
     * 连接多个路径
     */
    public static String combine(String... paths) {
        if (paths == null || paths.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        String spliter = File.separator;
        String firstPath = paths[0];
        // Example with separator "/": combine("a", "/b/", "c") turns "a" into "a/", normalises
        // "/b/" to "b/", appends "c" unchanged and returns "a/b/c"; null or no arguments return
        // null.
        if (!firstPath.endsWith(spliter)) {
            firstPath += spliter;
        }
        builder.append(firstPath);
        for (int i = 1; i < paths.length; i++) {
            String nextPath = paths[i];
            // Only one leading slash or backslash is removed from each later piece.
            if (nextPath.startsWith("\\") || nextPath.startsWith("/")) {
                nextPath = nextPath.substring(1);
            }
            // The last piece keeps its own ending, so a trailing separator on it survives.
            if (i != paths.length - 1) {
                if (!nextPath.endsWith("\\") && !nextPath.endsWith("/")) {
                    nextPath += spliter;
                } else {
                    nextPath = nextPath.substring(0, nextPath.length() - 1) + spliter;
                }
            }
            builder.append(nextPath);
        }
        return builder.toString();
    }


    /**
     * 递归搜索文件夹，获取文件名匹配的文件，文件名支持*和?通配符
     */
    public static List<File> searchFiles(File folder, String pattern) {
    		DataNewDebug.assertArgumentNull(folder, "folder", null);
    		DataNewDebug.assertArgumentNullOrEmpty(pattern, "pattern", null);
        // * becomes .* and ? becomes .?, and matches() later requires the whole file name to
        // match, so "*.xml" gives the expression ".*.xml".
        final Pattern re = Pattern.compile(pattern.replace("*", ".*").replace("?", ".?"));
        return searchFiles(folder, re);
    }

    private static List<File> searchFiles(File folder, final Pattern re) {
        // All subdirectories are kept for recursion, but only files whose names match are kept.
        File[] children = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory() || pathname.isFile() && re.matcher(pathname.getName()).matches();
            }
        });
        List<File> result = new ArrayList<>();
        // A folder that cannot be listed gives null and adds nothing.
        if (children == null) {
            return result;
        }
        for (File child : children) {
            if (child.isFile()) {
                result.add(child);
            } else {
                result.addAll(searchFiles(child, re));
            }
        }
        return result;
    }

    /**
     * 获取url对应的资源流
     * 可以是文件地址或者资源文件地址
     */
    public static InputStream getStream(String url) {
        DataNewDebug.assertArgumentNullOrEmpty(url,"url",null);
        InputStream in = null;
        if (url.startsWith("resource://")) {
            String path = url.substring(11);
            in = PathUtil.class.getResourceAsStream(path);
        } else if (url.startsWith("file://")) {
            String path = url.substring(7);
            try {
                in = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                in = null;
            }
        }
        // Unknown prefixes and missing files leave in null, so they fail this assertion instead of
        // returning null.
        DataNewDebug.assertNotNull(in, String.format("%s不是有效的地址，无法获取对应的stream资源", url), null);
        return in;
    }
}
