/*
 * Three enums whose constants each carry an explicit integer in the public field value, numbered
 * from 1 in declaration order, so value is ordinal() plus one; for example Rejected has ordinal 2
 * and value 3.
 */
package com.rennorex.mtlite;

public class EntertainerApplication {
    public enum RequestStatus {
        Unapproved(1),
        Approved(2),
        Rejected(3),
        Playing(4),
        Paused(5),
        Played(6);

        public int value;
        RequestStatus(int value) {
            this.value = value;
        }
    }

    public enum ProductType {
        MTLite(1);

        public int value;
        ProductType(int value) {
            this.value = value;
        }
    }

    public enum ProductRegion {
        UK(1),
        USA(2);

        public int value;
        ProductRegion(int value) {
            this.value = value;
        }
    }
}
