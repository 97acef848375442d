/*
 * Bean for a stored quiz file, holding its name, template id, path, download and sync timestamps,
 * and download status. These are public fields, also reachable through matching getters and
 * setters.
 */
package com.rennorex.mtlite.Pronto;

public class QuizInfo {


    public String QuizName;
    public int QuizTemplateId;
    /**
     * Boxed Long, so it stays null until set, whereas the int fields read as 0 when never set.
     */
    public Long DownloadedDateTime;
    public String FilePath;
    public Long SyncRequestDataTime;
    /**
     * Primitive int, so a record whose status was never set reports 0.
     */
    public int DownloadedStatus;

    public String getQuizName() {
        return QuizName;
    }

    public void setQuizName(String quizName) {
        QuizName = quizName;
    }

    public int getQuizTemplateId() {
        return QuizTemplateId;
    }

    public void setQuizTemplateId(int quizTemplateId) {
        QuizTemplateId = quizTemplateId;
    }

    public Long getDownloadedDateTime() {
        return DownloadedDateTime;
    }

    public void setDownloadedDateTime(Long downloadedDateTime) {
        DownloadedDateTime = downloadedDateTime;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public Long getSyncRequestDataTime() {
        return SyncRequestDataTime;
    }

    public void setSyncRequestDataTime(Long syncRequestDataTime) {
        SyncRequestDataTime = syncRequestDataTime;
    }

    /**
     * Returns the raw field with no translation, so callers interpret the numeric status
     * themselves.
     */
    public int getDownloadedStatus() {
        return DownloadedStatus;
    }

    public void setDownloadedStatus(int downloadedStatus) {
        DownloadedStatus = downloadedStatus;
    }
}
