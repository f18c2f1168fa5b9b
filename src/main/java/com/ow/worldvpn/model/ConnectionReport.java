/*
 * Serializable record of one connection event: a report type, the server's name and flag, and a
 * start time. Because it is Serializable, it can be passed as an Intent extra.
 */
package com.ow.worldvpn.model;

import java.io.Serializable;

public class ConnectionReport implements Serializable {

    /**
     * The type tells a connect report from a disconnect report, with a third value for neither.
     */
    public enum ConnectionReportType {
        CONNECTION_REPORT, DIS_CONNECTION_REPORT, UNKNOW_CONNECTION_REPORT
    }

    private ConnectionReportType connectionReport;
    private long startTime;
    private String flag;
    private String serverName;

    public ConnectionReportType getConnectionReport() {
        return connectionReport;
    }

    public void setConnectionReport(ConnectionReportType connectionReport) {
        this.connectionReport = connectionReport;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
