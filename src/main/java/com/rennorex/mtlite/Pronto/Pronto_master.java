/*
 * Plain record of a downloaded quiz: name, file path, sync and download times, status and template
 * id.
 */
package com.rennorex.mtlite.Pronto;

public class Pronto_master {

        public String QuizName;
        public String FilePath;
        public Long SyncRequestDataTime;
        public Long DownloadedDateTime;
        public Integer DownloadedStatus;
        public Integer QuizTemplateId = 0;

}
