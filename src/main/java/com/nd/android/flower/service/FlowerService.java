package com.nd.android.flower.service;

/**
 * Results of the flower server.
 */
public final class FlowerService {
    private FlowerService() {
    }

    /** The result of sending flowers; status is one of FlowerSendManager.FLOWER_SEND_*. */
    public static class SendFlowerResult {
        public int status;
        public String msg;
        public boolean isBirth; // the receiver's birthday
        public int dayReceiveLimit; // how many more the receiver may get today
    }
}
