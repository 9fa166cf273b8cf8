/*
 * Entry point that checks a method call's arguments against the constraints declared on that
 * method's parameters. Each Method gets one ConstraintAnalyzer, built on first use and reused for
 * later calls. Failures go to whichever ExceptionReport was installed through setExceptionReport.
 */
package com.lanvitor.hawkeye.constraint;

import com.lanvitor.hawkeye.constraint.exception.ExceptionManager;
import com.lanvitor.hawkeye.constraint.exception.ExceptionReport;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("WeakerAccess")
public final class Validator {

    private static final Map<Method, ConstraintAnalyzer> ANALYZER_CACHE = new ConcurrentHashMap<>();

    public static void checkConstraint(final Class clazz, final Method method, final Object[] parameters) {
        // If any of the three arguments is null, the call does nothing.
        if (clazz != null && method != null && parameters != null) {
            final ConstraintAnalyzer proxyAnalyzer = getAnnotationAnalyzer(method);
            proxyAnalyzer.checkParameters(parameters);
        }
    }

    private static ConstraintAnalyzer getAnnotationAnalyzer(final Method method) {
        ConstraintAnalyzer proxyAnalyzer = ANALYZER_CACHE.get(method);
        if (proxyAnalyzer != null) {
            return proxyAnalyzer;
        }
        // Double-checked lookup: the lock is taken only on a cache miss. The second get stops two
        // threads from both building an analyzer for the same method.
        synchronized (ANALYZER_CACHE) {
            proxyAnalyzer = ANALYZER_CACHE.get(method);
            if (proxyAnalyzer == null) {
                proxyAnalyzer = new ConstraintAnalyzer(method);
                ANALYZER_CACHE.put(method, proxyAnalyzer);
            }
        }
        return proxyAnalyzer;
    }

    public static void setExceptionReport(final ExceptionReport report) {
        ExceptionManager.getInstance().setRealReport(report);
    }

}
