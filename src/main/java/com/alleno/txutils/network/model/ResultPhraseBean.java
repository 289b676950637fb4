package com.alleno.txutils.network.model;

/**
 * 常用语
 */
public class ResultPhraseBean {
}
