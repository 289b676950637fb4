/*
 * Builds a LiveCheckResult from the inherited resultMap, holding the error fields and the
 * best-face image value from the liveness check. Then it calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.LiveCheckResult;
import cn.org.bjca.signet.component.core.interfaces.LiveCheckInterface;

/**
 * 描述:获取活体检测返回结果工厂类
 */
public class LiveCheckResultFactory extends SignetResultFactory implements LiveCheckInterface {
    private static LiveCheckResultFactory instance;
    private LiveCheckResultFactory(){}

    public static synchronized LiveCheckResultFactory getInstance() {
        if (instance==null) instance=new LiveCheckResultFactory();
        return instance;
    }

    @Override
    public LiveCheckResult createLiveCheckResult() {
        LiveCheckResult liveCheckResult = new LiveCheckResult();
        liveCheckResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        liveCheckResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        // A missing image key leaves the text "null" in bestFace.
        liveCheckResult.setBestFace(String.valueOf(resultMap.get("LIVECHECK_BEST_FACE_IMAGE")));
        clearData();
        return liveCheckResult;
    }
}
