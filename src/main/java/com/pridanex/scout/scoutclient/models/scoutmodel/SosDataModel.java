package com.pridanex.scout.scoutclient.models.scoutmodel;

/**
 * The SOS section of a push payload: a peer-to-peer message for the SOS app.
 */
public class SosDataModel {

    private PeerToPeerMessageModel peerToPeerMessageModel;

    public PeerToPeerMessageModel getPeerToPeerMessageModel() {
        return peerToPeerMessageModel;
    }

    public static class PeerToPeerMessageModel {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
