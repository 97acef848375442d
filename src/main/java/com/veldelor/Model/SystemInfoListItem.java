/*
 * A key and value string pair for one system info entry, set by the constructor.
 */
package com.veldelor.Model;

public class SystemInfoListItem {
        public String key;
        public String value;

        public SystemInfoListItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
