// Stand-in for Tencent TRTC com.tencent.trtc.TRTCStatistics: call statistics reported to the listener.
package com.tencent.trtc;

public class TRTCStatistics {
    public int rtt;
    public int upLoss;
    public int downLoss;
}
