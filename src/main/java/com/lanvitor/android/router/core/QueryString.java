/*
 * Turns form-encoded query text into a nested map and back. Parsing takes two steps:
 * toNamesAndValues splits on & and the first = without decoding, then parse decodes if asked and
 * files each pair, where a name ending in [] appends to a list and name[key] goes down into nested
 * maps. toFormString writes such a map back in the same bracket form, encoding keys and values and
 * skipping null keys.
 */
package com.lanvitor.android.router.core;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 协议参数 (application/x-www-form-urlencoded) 的拆分, 解析与编码.
 * 支持数组与表的写法: "plug[]=VIN&plug[]=idCard" -> {plug: [VIN, idCard]},
 * "VIN[resultProtocol]=x" -> {VIN: {resultProtocol: x}}.
 */
public final class QueryString {
    private QueryString() {
    }

    /** 可放 null 键 (Context) 的有序 Map. */
    public static Map<String, Object> newMap() {
        // Insertion order is kept, so toFormString writes keys in the order they were parsed or
        // put.
        return new LinkedHashMap<>();
    }

    /**
     * "name=foo&age=33&flag" -> ["name", "foo", "age", "33", "flag", null]; 不解码.
     */
    public static List<String> toNamesAndValues(String query) {
        List<String> result = new ArrayList<>();
        // A null query gives an empty list; empty pieces, such as from "a=1&&b=2" or a trailing &,
        // are dropped.
        if (query == null) return result;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // Only the first = splits, so "k=a=b" gives name k and value "a=b"; a piece without =
            // gets a null value, which keeps the list's length even.
            result.add(eq < 0 ? pair : pair.substring(0, eq));
            result.add(eq < 0 ? null : pair.substring(eq + 1));
        }
        return result;
    }

    /**
     * 把 [name, value, ...] 解析为 Map; 值为 String, List (name[]) 或 Map (name[key]).
     * @param decode 是否按 URL 编码解码名称和值.
     */
    public static Map<String, Object> parse(List<String> namesAndValues, boolean decode) {
        Map<String, Object> result = newMap();
        if (namesAndValues == null) return result;
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            String name = namesAndValues.get(i);
            // An odd-length list gives its last name a null value instead of failing.
            String value = i + 1 < namesAndValues.size() ? namesAndValues.get(i + 1) : null;
            // A null name is skipped together with its value.
            if (name == null) continue;
            if (decode) {
                // Decoding comes after splitting, so %26 or %3D in a value becomes & or = without
                // breaking the split, and + becomes a space.
                name = decode(name);
                value = value == null ? null : decode(value);
            }
            put(result, name, value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String name, String value) {
        int open = name.indexOf('[');
        // A name with no bracket, one starting with a bracket such as "[x]", or one not ending in
        // ] is stored as a plain key, so "a[b" stays "a[b".
        if (open <= 0 || !name.endsWith("]")) {
            map.put(name, value);
            return;
        }
        // "a[b][]" -> key "a", segments ["b", ""]
        String key = name.substring(0, open);
        // The -1 limit keeps a trailing empty segment, which split would otherwise drop, so the
        // list marker survives.
        String[] segments = name.substring(open + 1, name.length() - 1).split("\\]\\[", -1);
        Map<String, Object> container = map;
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            boolean last = i == segments.length - 1;
            // Only an empty last segment means a list; an empty middle segment, as in "a[][b]",
            // becomes the map key "".
            if (segment.isEmpty() && last) {
                Object list = container.get(key);
                // An existing non-list value is replaced, so "a=1&a[]=2" gives a: [2].
                if (!(list instanceof List)) {
                    list = new ArrayList<Object>();
                    container.put(key, list);
                }
                ((List<Object>) list).add(value);
                return;
            }
            Object sub = container.get(key);
            // A non-map value is likewise replaced, so "a=1&a[b]=2" gives a: {b: 2}.
            if (!(sub instanceof Map)) {
                sub = newMap();
                container.put(key, sub);
            }
            container = (Map<String, Object>) sub;
            // Each pass goes one level down: for "a[b][c]=v" the loop enters a, then b, and leaves
            // key c.
            key = segment;
        }
        // A repeated key overwrites, so "a[b]=1&a[b]=2" keeps 2.
        container.put(key, value);
    }

    /**
     * 把 Map 编码为 "k=v&list[]=a&map[k]=v"; {@link #parse(List, boolean)} 的逆操作.
     * @param keyPrefix 外层键 (递归编码内层 Map 时使用), 顶层传 null.
     */
    public static String toFormString(Map<String, ?> params, String keyPrefix) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null keys, which newMap allows for the Context, are never written.
            if (entry.getKey() == null) continue;
            // Inner keys are encoded and bracketed after the already-built prefix, with the
            // brackets left unencoded, so {m: {k: v}} becomes "m[k]=v".
            String key = keyPrefix == null ? encode(entry.getKey()) : keyPrefix + '[' + encode(entry.getKey()) + ']';
            Object value = entry.getValue();
            // Arrays are written the same way as lists.
            if (value instanceof Object[]) value = Arrays.asList((Object[]) value);
            String part;
            if (value instanceof Map) {
                // Nested maps recurse with the built key as prefix, so any depth is written.
                part = toFormString((Map<String, ?>) value, key);
            } else if (value instanceof Collection) {
                StringBuilder items = new StringBuilder();
                for (Object item : (Collection<?>) value) {
                    if (items.length() > 0) items.append('&');
                    items.append(key).append("[]");
                    // A null item writes just "key[]", which parse reads back as a null element.
                    if (item != null) items.append('=').append(encode(String.valueOf(item)));
                }
                part = items.toString();
            } else {
                // A null value writes the bare key, which parses back as a null value.
                part = value == null ? key : key + '=' + encode(String.valueOf(value));
            }
            // An empty map or list produces no text and is left out, so it is absent after a round
            // trip.
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(part);
        }
        return sb.toString();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached.
            throw new AssertionError(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
