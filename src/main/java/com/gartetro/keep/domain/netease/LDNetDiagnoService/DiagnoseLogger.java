/*
 * Callback for reporting exceptions, results and messages during diagnosis.
 */
package com.gartetro.keep.domain.netease.LDNetDiagnoService;

public interface DiagnoseLogger {
    void logException(Throwable e);

    void logResult(String result);

    void logMessage(String message);
}
