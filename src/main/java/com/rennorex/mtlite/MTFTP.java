/*
 * Plain holder for FTP connection details in private String fields, read and written only through
 * get_/set_ pairs whose names differ from the fields: get_FTPServerName reads FTP_Name and
 * get_Path reads FTP_Repository.
 */
package com.rennorex.mtlite;

public class MTFTP {
    private String FTP_Name;
    private String FTP_Host;
    private String FTP_Username;
    private String FTP_Password;
    private String FTP_Port;
    private String FTP_Repository;
    private String Active;

    public String get_FTPServerName() {
        return FTP_Name;
    }
    public void set_FTPServerName(String val) {
        FTP_Name = val;
    }

    public String get_FTPServerHost() {
        return FTP_Host;
    }
    public void set_FTPServerHost(String val) {
        FTP_Host = val;
    }

    public String get_Username() {
        return FTP_Username;
    }
    public void set_Username(String val) {
        FTP_Username = val;
    }


    public String get_Password() {
        return FTP_Password;
    }
    public void set_Password(String val) {
        FTP_Password = val;
    }

    /**
     * The port is kept as text, so a caller needing a number must parse it; Integer.parseInt
     * throws on null or non-digit text.
     */
    public String get_Port() {
        return FTP_Port;
    }
    public void set_Port(String val) {
        FTP_Port = val;
    }

    public String get_Path() {
        return FTP_Repository;
    }
    public void set_Path(String val) {
        FTP_Repository = val;
    }
}
