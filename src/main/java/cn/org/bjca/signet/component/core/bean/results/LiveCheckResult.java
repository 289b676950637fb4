/*
 * Result storing one bestFace string, which can be set but not read here.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * 活体检测结果
 */
public class LiveCheckResult extends SignetBaseResult {
    private String bestFace;

    public void setBestFace(String bestFace) {
        this.bestFace = bestFace;
    }
}
