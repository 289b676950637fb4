// Stand-in for Tencent TRTC com.tencent.trtc.TRTCStatistics: call statistics (none are reported here).
package com.tencent.trtc;

public class TRTCStatistics {
}
