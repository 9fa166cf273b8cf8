/*
 * Single shared ExceptionReport that forwards each report to a replaceable delegate. It is created
 * lazily through a holder class, which the JVM initializes on first use of getInstance.
 */
package com.lanvitor.hawkeye.constraint.exception;

public class ExceptionManager implements ExceptionReport {

    private ExceptionReport mRealReport;

    private ExceptionManager() {
    }

    public static ExceptionManager getInstance() {
        return LazySingleton.INSTANCE;
    }

    private static class LazySingleton {
        private static final ExceptionManager INSTANCE = new ExceptionManager();
    }

    /**
     * With no delegate set, or after setRealReport(null), the next report creates a
     * NullExceptionReport and keeps it.
     */
    private ExceptionReport getRealReport() {
        if (mRealReport == null) {
            mRealReport = new NullExceptionReport();
        }
        return mRealReport;
    }

    public void setRealReport(ExceptionReport report) {
        mRealReport = report;
    }

    @Override
    public void report(Exception exception) {
        getRealReport().report(exception);
    }
}
