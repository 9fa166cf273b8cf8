/*
 * Splits a URI string with one regular expression into scheme, authority, path, query and
 * fragment, then normalizes them into an immutable value. No field is ever null, the scheme is
 * lower-cased, and the path always starts with '/'. The port comes from the authority, or
 * otherwise from a scheme default, where -1 means unknown. equals and hashCode cover every field.
 * toNormalizedUriString rebuilds a short form that drops default ports and a bare "/" path.
 */
package com.lanvitor.android.router.core;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 标准 Uri.
 */
public final class Uri implements Serializable {
    private static final Pattern URI_PATTERN = Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?");

    private final String mScheme;
    private final String mAuthority;
    private final String mHost;
    private final int mPort;
    private final String mPath;
    private final String mQuery;
    private final String mFragment;

    /**
     * A null url throws NullPointerException from Pattern.matcher; groups that did not match come
     * back null and are turned into defaults by the constructor.
     */
    public static Uri parse(String url) throws MalformedURLException {
        Matcher matcher = URI_PATTERN.matcher(url);

        if (!matcher.find()) throw new MalformedURLException(url);

        String scheme = matcher.group(2);
        String authority = matcher.group(4);
        String path = matcher.group(5);
        String query = matcher.group(7);
        String fragment = matcher.group(9);

        return new Uri(scheme, authority, path, query, fragment);
    }

    /**
     * 默认端口.
     */
    public static int getDefaultPort(String scheme) {
        if (scheme != null && scheme.length() != 0) {
            String _scheme = scheme.toLowerCase(Locale.US);
            if (_scheme.equals("http")) {
                return 80;
            } else if (_scheme.equals("https")) {
                return 443;
            } else if (_scheme.equals("ftp")) {
                return 21;
            } else if (_scheme.equals("smtp")) {
                return 25;
            } else if (_scheme.equals("pop3")) {
                return 110;
            } else if (_scheme.equals("imap")) {
                return 143;
            } else if (_scheme.equals("telnet")) {
                return 23;
            } else if (_scheme.equals("dns")) {
                return 53;
            } else if (_scheme.equals("dhcp")) {
                return 67;
            }
            return -1;
        }
        return -1;
    }

    public Uri(String scheme, String authority, String path, String query, String fragment) {
        mScheme = scheme == null ? "" : scheme.toLowerCase(Locale.US);
        mAuthority = authority == null ? "" : authority;

        // 从 authority 中拆分 host 和 port, port 非法时整个 authority 作为 host.
        int i = mAuthority.indexOf(':');
        // The authority is split at the first ':'; e.g. "h:8080" gives host "h" and port 8080,
        // while "h:" has an empty port and takes the scheme default.
        String _host = i < 0 ? mAuthority : mAuthority.substring(0, i);
        String portStr = i < 0 ? "" : mAuthority.substring(i + 1);
        int _port;
        try {
            _port = portStr.length() > 0 ? Integer.parseInt(portStr) : getDefaultPort(mScheme);
        } catch (NumberFormatException e) {
            // A port that is not a number, as in "h:abc", keeps the whole authority "h:abc" as the
            // host and uses the scheme default.
            _host = mAuthority;
            _port = getDefaultPort(mScheme);
        }
        mHost = _host;
        mPort = _port;

        path = path == null ? ""  : path;
        // An empty path becomes "/" and "a" becomes "/a", so callers that split on '/' always get
        // an empty first segment.
        mPath = path.length() == 0 ? "/" :
                (path.charAt(0) == '/' ? path : ("/" + path));
        mQuery = query == null ? "" : query;
        mFragment = fragment == null ? "" : fragment;
    }

    public String getScheme() {
        return mScheme;
    }

    public String getAuthority() {
        return mAuthority;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }

    public String getPath() {
        return mPath;
    }

    public String getQuery() {
        return mQuery;
    }

    public String getFragment() {
        return mFragment;
    }

    public String toString() {
        return toNormalizedUriString();
    }

    public String toNormalizedUriString() {
        StringBuilder builder = new StringBuilder(mScheme.length() + mHost.length() + mPath.length() + mQuery.length() + mFragment.length() + 5);
        if (mScheme.length() > 0) { builder.append(mScheme); builder.append("://");}
        builder.append(mHost);
        if (mPort >= 0 && mPort != getDefaultPort(mScheme)) { builder.append(":"); builder.append(mPort); }
        if (mPath.length() > 1) { builder.append(mPath); }
        if (mQuery.length() > 0) { builder.append('?'); builder.append(mQuery); }
        if (mFragment.length() > 0) { builder.append('#'); builder.append(mFragment); }
        return builder.toString();
    }
    /**
     * Debug form that shows every stored field, including the raw authority that
     * toNormalizedUriString leaves out.
     */
    protected String toFieldString() {
        return "Uri{" +
                "scheme='" + mScheme + '\'' +
                ", authority='" + mAuthority + '\'' +
                ", host='" + mHost + '\'' +
                ", port='" + mPort + '\'' +
                ", path='" + mPath + '\'' +
                ", query='" + mQuery + '\'' +
                ", fragment='" + mFragment + '\'' +
                '}';
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Uri uri = (Uri) o;
        if (mPort != uri.mPort) return false;
        if (!mScheme.equals(uri.mScheme)) return false;
        if (!mAuthority.equals(uri.mAuthority)) return false;
        if (!mHost.equals(uri.mHost)) return false;
        if (!mPath.equals(uri.mPath)) return false;
        if (!mQuery.equals(uri.mQuery)) return false;
        return mFragment.equals(uri.mFragment);
    }
    public int hashCode() {
        // Combines the same fields as equals, so equal instances always hash alike.
        int result = mScheme.hashCode();
        result = 31 * result + mAuthority.hashCode();
        result = 31 * result + mHost.hashCode();
        result = 31 * result + mPort;
        result = 31 * result + mPath.hashCode();
        result = 31 * result + mQuery.hashCode();
        result = 31 * result + mFragment.hashCode();
        return result;
    }
}
