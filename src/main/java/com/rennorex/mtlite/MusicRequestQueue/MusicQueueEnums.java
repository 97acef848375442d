/*
 * Groups the enums for the music request queue: the kinds of queue request and the status of a
 * requested track.
 */
package com.rennorex.mtlite.MusicRequestQueue;

public class MusicQueueEnums {

    public enum RequestType{

        GetMusicQueue, // Get Music requests
        Delete,//DeleteRequest from MusicQueue
        Approve, //Approve MusicQueueRequest
        ClearQueue, //RemoveAll
        FeatureEnabled,
        AutoApprove

    }
    /**
     * Each status carries the numeric code that MT_KaraokeRequest's constructor maps from, 1 for
     * Played through 6 for Rejected.
     */
    public enum TrackStatus{
        Played(1),
        Unapproved(2),
        Approved(3),
        Playing(4),
        Paused(5),
        Rejected(6);
        public int value;
        private TrackStatus(int value) {
            this.value = value;
        }
    }
}
