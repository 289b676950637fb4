/*
 * Wraps one list of ResultPhraseBean entries; the list reference is stored and returned as given
 * and is null until set.
 */
package com.alleno.txutils.network.model;

import java.util.List;

public class ResultPhraseBeanCache {
    private List<ResultPhraseBean> resultPhraseBean;

    public List<ResultPhraseBean> getResultPhraseBean() {
        return resultPhraseBean;
    }

    public void setResultPhraseBean(List<ResultPhraseBean> resultPhraseBean) {
        this.resultPhraseBean = resultPhraseBean;
    }

}
