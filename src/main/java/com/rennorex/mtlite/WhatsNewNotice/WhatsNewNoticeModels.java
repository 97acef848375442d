/*
 * Outer holder for a serializable what's-new notice record declared as an inner class.
 */
package com.rennorex.mtlite.WhatsNewNotice;

import java.io.Serializable;

public class WhatsNewNoticeModels {
    /**
     * Not static, so an instance needs an enclosing WhatsNewNoticeModels object; id is a boxed
     * Integer that can be null.
     */
    public class whatsnewnotice implements Serializable {
        public Integer id ;
        public String CreatedBy ;
        public String CreatedAt ;
        public String ModifiedBy ;
        public String ModifiedAt ;
        public String Content ;
        public String RequestTime ;
        public String Active ;
    }
}
