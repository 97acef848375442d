/*
 * Wraps an enum of player request types; each constant stores a fixed integer code rather than
 * relying on its ordinal.
 */
package com.veldelor.Model;

public class MyEnums {


    public enum PlayerRequestType {

        unknown(-1), join(1) , MtCoreServer(2)  , TcpServerStarted(3) , waiting(5),JoinMeIn(100);

        private final int value;

        private PlayerRequestType(int value) {
            this.value = value;
        }



    };

}
