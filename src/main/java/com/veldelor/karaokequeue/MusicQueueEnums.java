/*
 * Groups the music-queue enums: track statuses that carry numeric codes, and the request kinds for
 * the queue.
 */
package com.veldelor.karaokequeue;

public class MusicQueueEnums {

    public enum TrackStatus {
        /**
         * Codes start at 1, so value differs from ordinal(): Played has ordinal 0 but value 1.
         */
        Played(1), Unapproved(2), Approved(3),
        Playing(4), Paused(5), Rejected(6);
        public int value;
        private TrackStatus(int value) {
            this.value = value;
        }
    }

    public enum RequestType {
        GetMusicQueue,
        Delete,
        Approve,
        ClearQueue,
        FeatureEnabled,
        AutoApprove,
        close
    }
}
